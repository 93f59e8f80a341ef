/*
 * Runnable that hands an ImageView to a static animation step in
 * DigitalGardenFragment$showPlant$1$1: startPlantAnimation for id 0 and endPlantAnimation for any
 * other id. It keeps no state beyond its two fields, so the order of the steps depends on when
 * each runnable is run.
 */
package com.valreno.workwell.ui.fragment.home;

import android.widget.ImageView;

public final class DigitalGardenPlantRunnable implements Runnable {
    // Selects which animation step this runnable performs.
    public final int handlerId;
    public final ImageView imageView;

    public DigitalGardenPlantRunnable(ImageView imageView, int i) {
        this.handlerId = i;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        switch (this.handlerId) {
            case 0:
                DigitalGardenFragment$showPlant$1$1.startPlantAnimation(this.imageView);
                return;
            default:
                DigitalGardenFragment$showPlant$1$1.endPlantAnimation(this.imageView);
                return;
        }
    }
}

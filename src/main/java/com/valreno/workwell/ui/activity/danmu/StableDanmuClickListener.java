/*
 * Routes clicks on the stable danmu screen to three static handlers on StableDanmuActivity, keyed
 * by the constructor's id, with the same layout as the rolling screen's listener.
 */
package com.valreno.workwell.ui.activity.danmu;

import android.view.View;

public final class StableDanmuClickListener implements View.OnClickListener {

    public final int id;
    public final StableDanmuActivity activity;

    public StableDanmuClickListener(StableDanmuActivity stableDanmuActivity, int id) {
        this.id = id;
        this.activity = stableDanmuActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 goes to back, 1 to the background colour picker, and any other id to the background
        // colour swatch.
        switch (this.id) {
            case 0:
                StableDanmuActivity.onBackClicked(this.activity, view);
                break;
            case 1:
                StableDanmuActivity.onBgColorPickerClick(this.activity, view);
                break;
            default:
                StableDanmuActivity.onBgColorSwatchClick(this.activity, view);
                break;
        }
    }
}

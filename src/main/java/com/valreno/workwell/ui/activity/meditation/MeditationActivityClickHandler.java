/*
 * Forwards a view click to one of two static MeditationActivity handlers, chosen by the index
 * fixed at construction, so one listener class serves several views. Index 0 reaches
 * onNavigationClicked.
 */
package com.valreno.workwell.ui.activity.meditation;

import android.view.View;

public final class MeditationActivityClickHandler implements View.OnClickListener {
    // Selects which MeditationActivity handler this listener forwards to
    public final int index;
    public final MeditationActivity activity;

    public MeditationActivityClickHandler(MeditationActivity meditationActivity, int index) {
        this.index = index;
        this.activity = meditationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MeditationActivity.onNavigationClicked(this.activity, view);
                return;
            // Any index other than 0, negatives included, lands on onActionButtonClicked.
            default:
                MeditationActivity.onActionButtonClicked(this.activity, view);
                return;
        }
    }
}

/*
 * Routes clicks on the breathing guide screen to one of three static handlers on
 * BreathingGuideActivity, picked by the id given to the constructor; the listener holds no state
 * beyond that id and the activity.
 */
package com.valreno.workwell.ui.activity.breathing;

import android.view.View;

public final class BreathingGuideClickListener implements View.OnClickListener {

    public final int id;
    public final BreathingGuideActivity activity;

    public BreathingGuideClickListener(BreathingGuideActivity breathingGuideActivity, int id) {
        this.id = id;
        this.activity = breathingGuideActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 goes to the navigation handler, 1 to the pause/resume handler, and any other id to
        // the reset handler.
        switch (this.id) {
            case 0:
                BreathingGuideActivity.onNavigationClick(this.activity, view);
                break;
            case 1:
                BreathingGuideActivity.onPauseResumeClick(this.activity, view);
                break;
            default:
                BreathingGuideActivity.onResetClick(this.activity, view);
                break;
        }
    }
}

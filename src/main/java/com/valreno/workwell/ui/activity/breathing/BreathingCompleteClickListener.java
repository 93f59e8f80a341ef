/*
 * Routes clicks on the breathing completion screen to one of two static handlers on
 * BreathingCompleteActivity, chosen by the id fixed at construction, so one listener class serves
 * both buttons.
 */
package com.valreno.workwell.ui.activity.breathing;

import android.view.View;

public final class BreathingCompleteClickListener implements View.OnClickListener {

    public final int id;
    public final BreathingCompleteActivity activity;

    public BreathingCompleteClickListener(BreathingCompleteActivity breathingCompleteActivity, int id) {
        this.id = id;
        this.activity = breathingCompleteActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 goes to the finish handler; any other value, not only 1, falls to the repeat
        // handler.
        switch (this.id) {
            case 0:
                BreathingCompleteActivity.onFinishClick(this.activity, view);
                break;
            default:
                BreathingCompleteActivity.onRepeatClick(this.activity, view);
                break;
        }
    }
}

/*
 * Forwards clicks from the TomatoClockActivity's buttons to its static handlers, choosing one by
 * the kind fixed at construction. Kind 0 goes to the toolbar back handler, 1 to the double-click
 * handler, 2 to pause, and any other value to stop.
 */
package com.valreno.workwell.ui.activity.tomato;

import android.view.View;

public final class TomatoClockButtonListener implements View.OnClickListener {
    public final int kind;
    public final TomatoClockActivity activity;

    public TomatoClockButtonListener(TomatoClockActivity tomatoClockActivity, int kind) {
        this.kind = kind;
        this.activity = tomatoClockActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TomatoClockActivity.onToolbarBackClick(this.activity, view);
                return;
            case 1:
                TomatoClockActivity.onDoubleClick(this.activity, view);
                return;
            case 2:
                TomatoClockActivity.onPauseButtonClick(this.activity, view);
                return;
            // Kinds outside 0 to 2, negatives included, fall through to the stop handler rather
            // than being ignored.
            default:
                TomatoClockActivity.onStopButtonClick(this.activity, view);
                return;
        }
    }
}

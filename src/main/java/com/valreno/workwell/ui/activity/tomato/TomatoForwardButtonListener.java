/*
 * Maps clicks on TomatoForwardActivity's controls to its static handlers by kind: 0 back, 1 the
 * double-click target, 2 pause, and anything else stop.
 */
package com.valreno.workwell.ui.activity.tomato;

import android.view.View;

public final class TomatoForwardButtonListener implements View.OnClickListener {
    public final int kind;
    public final TomatoForwardActivity activity;

    public TomatoForwardButtonListener(TomatoForwardActivity tomatoForwardActivity, int kind) {
        this.kind = kind;
        this.activity = tomatoForwardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TomatoForwardActivity.onBackButtonClick(this.activity, view);
                return;
            case 1:
                TomatoForwardActivity.onDoubleClickTarget(this.activity, view);
                return;
            case 2:
                TomatoForwardActivity.onPauseButtonClick(this.activity, view);
                return;
            // Kinds outside 0 to 2 reach the stop handler, so a mis-set kind calls stop instead of
            // doing nothing.
            default:
                TomatoForwardActivity.onStopButtonClick(this.activity, view);
                return;
        }
    }
}

/*
 * Runs one of two deferred TomatoClockActivity actions, picked by kind: 0 applies the resume
 * state, and any other value runs the delayed orientation toggle.
 */
package com.valreno.workwell.ui.activity.tomato;

public final class TomatoClockRunnable implements Runnable {
    public final int kind;
    public final TomatoClockActivity activity;

    public TomatoClockRunnable(TomatoClockActivity tomatoClockActivity, int kind) {
        this.kind = kind;
        this.activity = tomatoClockActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TomatoClockActivity.applyResumeState(this.activity);
                return;
            // Every kind other than 0 ends here.
            default:
                TomatoClockActivity.onOrientationToggleDelayed(this.activity);
                return;
        }
    }
}

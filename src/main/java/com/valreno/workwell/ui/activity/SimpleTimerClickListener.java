package com.valreno.workwell.ui.activity;

import android.view.View;

/**
 * Five click handlers of the timer screen share this listener, chosen by the selector.
 */
public final class SimpleTimerClickListener implements View.OnClickListener {
    public final int selector;
    public final SimpleTimerActivity activity;

    public SimpleTimerClickListener(SimpleTimerActivity simpleTimerActivity, int i) {
        this.selector = i;
        this.activity = simpleTimerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0–3 map one to one; 4 and every out-of-range value go to onFifthViewClick.
        switch (this.selector) {
            case 0:
                SimpleTimerActivity.onFirstViewClick(this.activity, view);
                return;
            case 1:
                SimpleTimerActivity.onSecondViewClick(this.activity, view);
                return;
            case 2:
                SimpleTimerActivity.onThirdViewClick(this.activity, view);
                return;
            case 3:
                SimpleTimerActivity.onFourthViewClick(this.activity, view);
                return;
            default:
                SimpleTimerActivity.onFifthViewClick(this.activity, view);
                return;
        }
    }
}

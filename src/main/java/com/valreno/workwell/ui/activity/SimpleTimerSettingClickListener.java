package com.valreno.workwell.ui.activity;

import android.view.View;

/**
 * Two click handlers share this listener, chosen by the selector given at construction.
 */
public final class SimpleTimerSettingClickListener implements View.OnClickListener {
    public final int selector;
    public final SimpleTimerSettingActivity activity;

    public SimpleTimerSettingClickListener(SimpleTimerSettingActivity simpleTimerSettingActivity, int i) {
        this.selector = i;
        this.activity = simpleTimerSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 runs onFirstViewClick; every other value runs onSecondViewClick.
        switch (this.selector) {
            case 0:
                SimpleTimerSettingActivity.onFirstViewClick(this.activity, view);
                return;
            default:
                SimpleTimerSettingActivity.onSecondViewClick(this.activity, view);
                return;
        }
    }
}

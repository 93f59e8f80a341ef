package com.valreno.workwell.ui.activity;

import android.view.View;

/**
 * Two click handlers share this listener, chosen by the selector given at construction.
 */
public final class WorkWellSettingClickListener implements View.OnClickListener {
    public final int selector;
    public final WorkWellSettingActivity activity;

    public WorkWellSettingClickListener(WorkWellSettingActivity workWellSettingActivity, int i) {
        this.selector = i;
        this.activity = workWellSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 runs onFirstViewClick; every other value runs onSecondViewClick.
        switch (this.selector) {
            case 0:
                WorkWellSettingActivity.onFirstViewClick(this.activity, view);
                return;
            default:
                WorkWellSettingActivity.onSecondViewClick(this.activity, view);
                return;
        }
    }
}

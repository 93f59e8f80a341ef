/*
 * Routes clicks on two WorkWellSettingActivity controls, navigation and reset, to static handlers
 * chosen by the selector fixed at construction, and passes the clicked view along.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class WorkWellSettingClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Kept for the listener's lifetime so the handlers act on this activity instance.
     */
    public final WorkWellSettingActivity activity;

    public WorkWellSettingClickListener(WorkWellSettingActivity workWellSettingActivity, int selector) {
        this.selector = selector;
        this.activity = workWellSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 runs onNavigationClick; every other value runs onResetClick.
        switch (this.selector) {
            case 0:
                WorkWellSettingActivity.onNavigationClick(this.activity, view);
                return;
            default:
                WorkWellSettingActivity.onResetClick(this.activity, view);
                return;
        }
    }
}

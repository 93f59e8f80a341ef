/*
 * Routes clicks on the timer settings screen's two controls to static SimpleTimerSettingActivity
 * handlers. The handler is selected by the int fixed at construction, and the clicked view is
 * passed along.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class SimpleTimerSettingClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Kept for the listener's lifetime so the static handlers have an instance to act on.
     */
    public final SimpleTimerSettingActivity activity;

    public SimpleTimerSettingClickListener(SimpleTimerSettingActivity simpleTimerSettingActivity, int selector) {
        this.selector = selector;
        this.activity = simpleTimerSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 runs onNavigationClick; every other value runs onSaveClick.
        switch (this.selector) {
            case 0:
                SimpleTimerSettingActivity.onNavigationClick(this.activity, view);
                return;
            default:
                SimpleTimerSettingActivity.onSaveClick(this.activity, view);
                return;
        }
    }
}

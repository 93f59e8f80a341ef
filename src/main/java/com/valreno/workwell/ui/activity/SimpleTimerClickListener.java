/*
 * Dispatches clicks from SimpleTimerActivity's controls to one of five static handlers. Each
 * control has its own listener instance, and the selector fixed at construction decides which
 * handler receives the activity and view.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class SimpleTimerClickListener implements View.OnClickListener {
    /**
     * Never changes after construction, so reusing one listener on another control sends that
     * control's clicks to the same handler.
     */
    public final int selector;
    public final SimpleTimerActivity activity;

    public SimpleTimerClickListener(SimpleTimerActivity simpleTimerActivity, int selector) {
        this.selector = selector;
        this.activity = simpleTimerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0–3 map one to one; 4 and every out-of-range value go to onReminderModeClick.
        switch (this.selector) {
            case 0:
                SimpleTimerActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                SimpleTimerActivity.onSettingsClick(this.activity, view);
                return;
            case 2:
                SimpleTimerActivity.onStartPauseClick(this.activity, view);
                return;
            case 3:
                SimpleTimerActivity.onResetClick(this.activity, view);
                return;
            default:
                SimpleTimerActivity.onReminderModeClick(this.activity, view);
                return;
        }
    }
}

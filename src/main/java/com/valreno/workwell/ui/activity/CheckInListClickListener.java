/*
 * Routes clicks from the check-in list controls to CheckInListActivity's static handlers. The
 * handler is chosen by the selector fixed at construction, and the activity and clicked view are
 * passed along.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class CheckInListClickListener implements View.OnClickListener {
    /**
     * Fixed for each listener instance, so each control needs its own listener object with its own
     * value.
     */
    public final int selector;
    public final CheckInListActivity activity;

    public CheckInListClickListener(CheckInListActivity checkInListActivity, int selector) {
        this.selector = selector;
        this.activity = checkInListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors other than 0 and 1, negatives included, all go to onStatisticsClick.
        switch (this.selector) {
            case 0:
                CheckInListActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                CheckInListActivity.onAddClick(this.activity, view);
                return;
            default:
                CheckInListActivity.onStatisticsClick(this.activity, view);
                return;
        }
    }
}

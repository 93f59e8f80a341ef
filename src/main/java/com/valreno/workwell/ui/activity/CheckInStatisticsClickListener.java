/*
 * Dispatches clicks from the statistics screen's controls to static CheckInStatisticsActivity
 * handlers. Each control has its own listener instance, and the selector fixed at construction
 * chooses among six handlers. The activity reference is held for as long as the listener lives.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class CheckInStatisticsClickListener implements View.OnClickListener {
    /**
     * Immutable after construction, so a listener never switches handlers.
     */
    public final int selector;
    public final CheckInStatisticsActivity activity;

    public CheckInStatisticsClickListener(CheckInStatisticsActivity checkInStatisticsActivity, int selector) {
        this.selector = selector;
        this.activity = checkInStatisticsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0–4 map one to one. Selector 5 and every out-of-range value go to
        // onYearClick.
        switch (this.selector) {
            case 0:
                CheckInStatisticsActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                // Selectors 1 and 2 go to the previous and next handlers. Selectors 3 and 4 go to
                // the week and month handlers.
                CheckInStatisticsActivity.onPreviousClick(this.activity, view);
                return;
            case 2:
                CheckInStatisticsActivity.onNextClick(this.activity, view);
                return;
            case 3:
                CheckInStatisticsActivity.onWeekClick(this.activity, view);
                return;
            case 4:
                CheckInStatisticsActivity.onMonthClick(this.activity, view);
                return;
            default:
                CheckInStatisticsActivity.onYearClick(this.activity, view);
                return;
        }
    }
}

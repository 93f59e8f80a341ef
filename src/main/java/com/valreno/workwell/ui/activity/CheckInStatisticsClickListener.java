package com.valreno.workwell.ui.activity;

import android.view.View;

/**
 * The six click handlers of the statistics screen share this listener and differ only by selector.
 */
public final class CheckInStatisticsClickListener implements View.OnClickListener {
    public final int selector;
    public final CheckInStatisticsActivity activity;

    public CheckInStatisticsClickListener(CheckInStatisticsActivity checkInStatisticsActivity, int i) {
        this.selector = i;
        this.activity = checkInStatisticsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0–4 map one to one. Selector 5 and every out-of-range value go to
        // onSixthViewClick.
        switch (this.selector) {
            case 0:
                CheckInStatisticsActivity.onFirstViewClick(this.activity, view);
                return;
            case 1:
                CheckInStatisticsActivity.onSecondViewClick(this.activity, view);
                return;
            case 2:
                CheckInStatisticsActivity.onThirdViewClick(this.activity, view);
                return;
            case 3:
                CheckInStatisticsActivity.onFourthViewClick(this.activity, view);
                return;
            case 4:
                CheckInStatisticsActivity.onFifthViewClick(this.activity, view);
                return;
            default:
                CheckInStatisticsActivity.onSixthViewClick(this.activity, view);
                return;
        }
    }
}

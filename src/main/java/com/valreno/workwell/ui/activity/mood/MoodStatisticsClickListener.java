/*
 * Forwards clicks from the mood statistics screen to one of five static MoodStatisticsActivity
 * handlers, chosen by the index fixed at construction: 0 navigation, 1 week, 2 month and 3
 * previous.
 */
package com.valreno.workwell.ui.activity.mood;

import android.view.View;

public final class MoodStatisticsClickListener implements View.OnClickListener {
    // Selects which MoodStatisticsActivity handler this listener forwards to
    public final int index;
    public final MoodStatisticsActivity activity;

    public MoodStatisticsClickListener(MoodStatisticsActivity moodStatisticsActivity, int index) {
        this.index = index;
        this.activity = moodStatisticsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MoodStatisticsActivity.onNavigationClicked(this.activity, view);
                return;
            case 1:
                MoodStatisticsActivity.onWeekClicked(this.activity, view);
                return;
            case 2:
                MoodStatisticsActivity.onMonthClicked(this.activity, view);
                return;
            case 3:
                MoodStatisticsActivity.onPreviousClicked(this.activity, view);
                return;
            // Index 4 and any value outside 0 to 3 reach onNextClicked, so a wrong index steps
            // forward instead of failing.
            default:
                MoodStatisticsActivity.onNextClicked(this.activity, view);
                return;
        }
    }
}

/*
 * Dispatches calendar controls to ScheduleFragment's static handlers for the previous month, the
 * next month, today and adding a task for a date. The constructor int fixes each instance to one
 * handler, and the fragment and the clicked view are passed on.
 */
package com.valreno.workwell.ui.fragment.home;

import android.view.View;

public final class ScheduleClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final ScheduleFragment fragment;

    public ScheduleClickListener(ScheduleFragment scheduleFragment, int i) {
        this.handlerId = i;
        this.fragment = scheduleFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 to 2 are explicit; 3 and any other value go to onAddTaskForDateClicked.
        switch (this.handlerId) {
            case 0:
                ScheduleFragment.onPrevMonthClicked(this.fragment, view);
                return;
            case 1:
                ScheduleFragment.onNextMonthClicked(this.fragment, view);
                return;
            case 2:
                ScheduleFragment.onTodayClicked(this.fragment, view);
                return;
            default:
                ScheduleFragment.onAddTaskForDateClicked(this.fragment, view);
                return;
        }
    }
}

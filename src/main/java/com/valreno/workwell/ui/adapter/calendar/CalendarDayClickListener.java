/*
 * Routes a click on a calendar day cell to one of two static handlers on
 * CalendarAdapter.CalendarDayViewHolder, passing along the captured day, the adapter and the
 * clicked view.
 */
package com.valreno.workwell.ui.adapter.calendar;

import android.view.View;

import com.valreno.workwell.model.CalendarDay;

public final class CalendarDayClickListener implements View.OnClickListener {

    public final int mode;
    public final CalendarDay day;
    public final CalendarAdapter adapter;

    /**
     * Day-first argument order sets mode 1, so a click goes to onDayClick.
     */
    public CalendarDayClickListener(CalendarDay day, CalendarAdapter adapter) {
        this.mode = 1;
        this.day = day;
        this.adapter = adapter;
    }

    /**
     * Adapter-first argument order sets mode 0, the more-tasks handler, so swapping the two
     * arguments changes which handler runs.
     */
    public CalendarDayClickListener(CalendarAdapter adapter, CalendarDay day) {
        this.mode = 0;
        this.adapter = adapter;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                CalendarAdapter.CalendarDayViewHolder
                        .onMoreTasksClick(day, adapter, view);
                break;
            case 1:
            default:
                CalendarAdapter.CalendarDayViewHolder
                        .onDayClick(day, adapter, view);
                break;
        }
    }
}

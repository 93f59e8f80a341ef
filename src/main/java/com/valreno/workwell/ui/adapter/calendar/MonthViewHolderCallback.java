/*
 * Turns a single-argument callback from a month view holder into one of three click dispatches on
 * MonthCalendarAdapter.MonthViewHolder: a tapped date, a tapped task, or a request for more tasks
 * on a date.
 */
package com.valreno.workwell.ui.adapter.calendar;

import com.valreno.workwell.data.model.Task;

import kotlin.jvm.functions.Function1;

public final class MonthViewHolderCallback implements Function1 {

    public final int mode;
    public final MonthCalendarAdapter.MonthViewHolder holder;

    public MonthViewHolderCallback(MonthCalendarAdapter.MonthViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object data) {
        // The mode fixes the expected argument type: 0 and 2 need a Long holding epoch
        // milliseconds, and 1 needs a Task. A wrong type fails its cast.
        switch (mode) {
            case 0:
                // Unboxing a null Long throws NullPointerException, so modes 0 and 2 need a
                // non-null value.
                long tappedMillis = (Long) data;
                return MonthCalendarAdapter.MonthViewHolder.dispatchDateClick(holder, tappedMillis);
            case 1:
                Task task = (Task) data;
                return MonthCalendarAdapter.MonthViewHolder.dispatchTaskClick(holder, task);
            case 2:
            default:
                long targetMillis = (Long) data;
                return MonthCalendarAdapter.MonthViewHolder.dispatchMoreTasksClick(holder, targetMillis);
        }
    }
}

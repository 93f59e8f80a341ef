/*
 * Dispatches one-argument Kotlin callbacks for the calendar mode schedule fragment to one of four
 * static handlers: full task list changes, check-in item list changes, date selection and task
 * clicks. The type code set at construction picks both the handler and the argument's cast.
 */
package com.valreno.workwell.ui.fragment.schedule;

import com.valreno.workwell.data.model.Task;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ScheduleCalendarCallback implements Function1 {
    // Selects which fragment handler the value is passed to
    public final int type;
    public final ScheduleCalendarModeFragment fragment;

    public ScheduleCalendarCallback(ScheduleCalendarModeFragment scheduleCalendarModeFragment, int i) {
        this.type = i;
        this.fragment = scheduleCalendarModeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 and 1 expect a raw List, 2 a boxed Long that is unboxed before the call, and any other
        // code a Task.
        switch (this.type) {
            case 0:
                return ScheduleCalendarModeFragment.onAllTasksChanged(this.fragment, (List) obj);
            case 1:
                return ScheduleCalendarModeFragment.onCheckInItemsChanged(this.fragment, (List) obj);
            case 2:
                return ScheduleCalendarModeFragment.onDateSelected(this.fragment, ((Long) obj).longValue());
            default:
                return ScheduleCalendarModeFragment.onTaskClicked(this.fragment, (Task) obj);
        }
    }
}

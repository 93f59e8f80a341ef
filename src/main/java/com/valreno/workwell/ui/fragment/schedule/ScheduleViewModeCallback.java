/*
 * Dispatches one-argument Kotlin callbacks for the view mode schedule fragment to one of six
 * static handlers. These cover task status updates, adding a task on a day, task clicks, switching
 * a date to the calendar, task list changes and check-in item list changes.
 */
package com.valreno.workwell.ui.fragment.schedule;

import com.valreno.workwell.data.model.Task;
import com.valreno.workwell.data.model.TaskStatusUpdateEvent;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ScheduleViewModeCallback implements Function1 {
    // Selects which fragment handler the value is passed to
    public final int type;
    public final ScheduleViewModeFragment fragment;

    public ScheduleViewModeCallback(ScheduleViewModeFragment scheduleViewModeFragment, int i) {
        this.type = i;
        this.fragment = scheduleViewModeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Codes 1 and 3 expect a boxed Long that is unboxed, 0 a TaskStatusUpdateEvent, 2 a Task
        // and 4 a List. Every remaining code, including negatives, passes a List to the check-in
        // item handler.
        switch (this.type) {
            case 0:
                return ScheduleViewModeFragment.onTaskStatusUpdated(this.fragment, (TaskStatusUpdateEvent) obj);
            case 1:
                return ScheduleViewModeFragment.onDayAddTask(this.fragment, ((Long) obj).longValue());
            case 2:
                return ScheduleViewModeFragment.onTaskClicked(this.fragment, (Task) obj);
            case 3:
                return ScheduleViewModeFragment.onDateSwitchToCalendar(this.fragment, ((Long) obj).longValue());
            case 4:
                return ScheduleViewModeFragment.onTasksChanged(this.fragment, (List) obj);
            default:
                return ScheduleViewModeFragment.onCheckInItemsChanged(this.fragment, (List) obj);
        }
    }
}

/*
 * Contract for coordinating schedule screens. It covers reading and updating the shown month,
 * setting the selected date per mode, switching to the calendar tab and opening the add-task
 * dialog.
 */
package com.valreno.workwell.ui.fragment.schedule;

import com.valreno.workwell.data.model.Task;

import java.util.Calendar;

public interface ScheduleFragmentCallback {
    Calendar getCurrentMonth();

    void showAddTaskDialog(Task task);

    void showAddTaskDialogForDate(Calendar calendar);

    void switchToCalendarTabAndSelectDate(Calendar calendar);

    void updateCurrentMonth(Calendar calendar);

    void updateSelectedDateCalendarMode(Calendar calendar);

    void updateSelectedDateViewMode(Calendar calendar);
}

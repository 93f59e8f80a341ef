/*
 * Picks a success or failure toast from the calendar event id. It then passes the task on and
 * closes the dialog in both cases.
 */
package com.valreno.workwell.ui.dialog.todo

import com.valreno.workwell.R
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.utils.ToastUtils

internal fun onCalendarSaveSucceeded(
    dialog: TaskTodoDialog,
    eventId: Long,
    task: Task
) {
    // An id of -1 gets the failure message.
    if (eventId != -1L) {
        ToastUtils.show(dialog.getString(R.string.task_saved_with_calendar))
    } else {
        ToastUtils.show(dialog.getString(R.string.task_saved_calendar_failed))
    }
    dialog.onTaskAdded(task)
    dialog.dismiss()
}

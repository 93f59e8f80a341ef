/*
 * Shows the calendar error in a toast with the exception message, yet still passes the task to the
 * dialog and closes it.
 */
package com.valreno.workwell.ui.dialog.todo

import com.valreno.workwell.R
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.utils.ToastUtils

internal fun onCalendarSaveFailed(
    dialog: TaskTodoDialog,
    e: Exception,
    task: Task
) {
    ToastUtils.show(
        dialog.getString(R.string.task_saved_calendar_failed) + ": ${e.message}"
    )
    dialog.onTaskAdded(task)
    dialog.dismiss()
}

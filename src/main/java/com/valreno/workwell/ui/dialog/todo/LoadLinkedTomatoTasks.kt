/*
 * Looks up the dialog's linked tomato task ids one DAO query at a time. It keeps the id order and
 * drops ids that have no stored task.
 */
package com.valreno.workwell.ui.dialog.todo

import com.valreno.workwell.data.model.TomatoTask
import app.data.dao.TomatoTaskDao

internal suspend fun loadLinkedTomatoTasks(
    dialog: TaskTodoDialog,
    tomatoTaskDao: TomatoTaskDao
): List<TomatoTask> {
    val tasks = mutableListOf<TomatoTask>()
    dialog.linkedTomatoTaskIds.forEach { taskId ->
        val task = tomatoTaskDao.getTomatoTaskById(taskId)
        task?.let { tasks.add(it) }
    }
    return tasks
}

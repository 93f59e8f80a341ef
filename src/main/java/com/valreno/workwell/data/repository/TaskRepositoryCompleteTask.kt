/*
 * Marks a task completed by copying it with COMPLETED status and current completedAt and updatedAt
 * times, then updating it through the DAO.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus

internal suspend fun TaskRepository.runCompleteTask(task: Task) {
        // Builds from the caller's object rather than re-reading the row, so the update writes its
        // fields as given.
        val completedTask = task.copy(
            status = TaskStatus.COMPLETED,
            completedAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )
        taskDao.update(completedTask)
    }

/*
 * Saves the caller's task after stamping updatedAt with the current time; all other fields pass
 * through unchanged.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Task

internal suspend fun TaskRepository.runUpdateTask(task: Task) {
        val updatedTask = task.copy(updatedAt = System.currentTimeMillis())
        taskDao.update(updatedTask)
    }

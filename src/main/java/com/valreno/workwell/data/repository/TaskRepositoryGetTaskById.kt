/*
 * Fetches a task by id, passing the DAO's nullable result through unchanged.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Task

internal suspend fun TaskRepository.runGetTaskById(taskId: Long): Task? {
        return taskDao.getTaskById(taskId)
    }

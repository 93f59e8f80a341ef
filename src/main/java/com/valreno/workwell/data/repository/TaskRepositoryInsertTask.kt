/*
 * Stores the caller-built task as is, setting no timestamps, and returns the DAO's Long result.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Task

internal suspend fun TaskRepository.runInsertTask(task: Task): Long {
        return taskDao.insertTask(task)
    }

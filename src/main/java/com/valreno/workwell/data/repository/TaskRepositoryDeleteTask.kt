/*
 * Deletes the given task by handing it directly to the task DAO.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Task

internal suspend fun TaskRepository.runDeleteTask(task: Task) {
        taskDao.delete(task)
    }

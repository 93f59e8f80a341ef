package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask

class GetTaskByIdBlock(private val repository: StudyPlanRepository, private val taskId: Long) {
    /**
     * Returns null when no task has this id.
     */
    suspend operator fun invoke(): StudyPlanTask? = run {
        repository.taskDao.getById(taskId)
    }
}

package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask

class DeleteTaskBlock(private val repository: StudyPlanRepository, private val task: StudyPlanTask) {
    suspend operator fun invoke(): Unit = run {
        // Schedule entry is cleared by id before the task row is deleted.
        repository.deleteTaskFromSchedule(task.id)
        repository.taskDao.delete(task)
    }
}

package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask

class UpdateTaskBlock(private val repository: StudyPlanRepository, private val task: StudyPlanTask) {
    suspend operator fun invoke(): Unit = run {
        val taskWithTime = task.copy(updatedAt = System.currentTimeMillis())
        repository.taskDao.update(taskWithTime)
        // Removing the assigned date also removes the task's schedule entry; otherwise it is
        // re-synced.
        if (task.assignedDate != null) {
            repository.syncTaskToSchedule(task)
        } else {
            repository.deleteTaskFromSchedule(task.id)
        }
    }
}

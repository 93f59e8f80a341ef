package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask

class InsertTaskBlock(private val repository: StudyPlanRepository, private val task: StudyPlanTask) {
    suspend operator fun invoke(): Long = run {
        val taskWithTime = task.copy(updatedAt = System.currentTimeMillis())
        val taskId = repository.taskDao.insert(taskWithTime)
        // Only dated tasks get a schedule entry; the copy carries the generated row id.
        if (task.assignedDate != null) {
            repository.syncTaskToSchedule(task.copy(id = taskId))
        }
        taskId
    }
}

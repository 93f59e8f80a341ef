package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus

class CompleteTaskBlock(private val repository: StudyPlanRepository, private val task: StudyPlanTask) {
    suspend operator fun invoke(): Unit = run {
        // Sets COMPLETED with a completion time; UncompleteTaskBlock clears that time again.
        val completedTask = task.copy(
            status = StudyPlanTaskStatus.COMPLETED,
            completedAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )
        repository.taskDao.update(completedTask)
    }
}

package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus

class UncompleteTaskBlock(private val repository: StudyPlanRepository, private val task: StudyPlanTask) {
    suspend operator fun invoke(): Unit = run {
        // Back to PENDING with completedAt cleared, undoing what CompleteTaskBlock sets on
        // completion.
        val pendingTask = task.copy(
            status = StudyPlanTaskStatus.PENDING,
            completedAt = null,
            updatedAt = System.currentTimeMillis()
        )
        repository.taskDao.update(pendingTask)
    }
}

package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus

class SkipTaskBlock(private val repository: StudyPlanRepository, private val task: StudyPlanTask) {
    suspend operator fun invoke(): Unit = run {
        // Skipping leaves completedAt untouched, so an earlier completion time is kept.
        val skippedTask = task.copy(
            status = StudyPlanTaskStatus.SKIPPED,
            updatedAt = System.currentTimeMillis()
        )
        repository.taskDao.update(skippedTask)
    }
}

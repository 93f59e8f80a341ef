package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTaskStatus

class GetTaskCountByPlanIdAndStatusBlock(private val repository: StudyPlanRepository, private val planId: Long, private val status: StudyPlanTaskStatus) {
    suspend operator fun invoke(): Int = run {
        // Counts only tasks of this plan in the given status.
        repository.taskDao.countByPlanIdAndStatus(planId, status)
    }
}

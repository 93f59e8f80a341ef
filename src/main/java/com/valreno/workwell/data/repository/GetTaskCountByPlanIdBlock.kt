package com.valreno.workwell.data.repository

class GetTaskCountByPlanIdBlock(private val repository: StudyPlanRepository, private val planId: Long) {
    /**
     * Counts the plan's tasks without a status filter, unlike the status-scoped count.
     */
    suspend operator fun invoke(): Int = run {
        repository.taskDao.countByPlanId(planId)
    }
}

package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlan

class InsertPlanBlock(private val repository: StudyPlanRepository, private val plan: StudyPlan) {
    suspend operator fun invoke(): Long = run {
        val planWithTime = plan.copy(updatedAt = System.currentTimeMillis())
        val planId = repository.planDao.insert(planWithTime)
        // The generated id is needed so schedule entries can point at the new plan.
        val syncedPlan = plan.copy(id = planId)
        repository.syncPlanToSchedule(syncedPlan)
        planId
    }
}

package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlan

class UpdatePlanBlock(private val repository: StudyPlanRepository, private val plan: StudyPlan) {
    suspend operator fun invoke(): Unit = run {
        val planWithTime = plan.copy(updatedAt = System.currentTimeMillis())
        repository.planDao.update(planWithTime)
        // Existing schedule entries are dropped, then rebuilt from the plan's current values.
        repository.deletePlanScheduleTasks(plan.id)
        repository.syncPlanToSchedule(plan)
    }
}

package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlan

class DeletePlanBlock(private val repository: StudyPlanRepository, private val plan: StudyPlan) {
    suspend operator fun invoke(): Unit = run {
        // Child tasks and schedule entries are removed before the plan row itself.
        repository.taskDao.deleteByPlanId(plan.id)
        repository.deletePlanScheduleTasks(plan.id)
        repository.planDao.delete(plan)
    }
}

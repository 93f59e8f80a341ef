package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.StudyPlanTask

class InsertTasksBlock(private val repository: StudyPlanRepository, private val tasks: List<StudyPlanTask>) {
    suspend operator fun invoke(): List<Long> = run {
        // One timestamp shared by every task of the batch
        val now = System.currentTimeMillis()
        val tasksWithTime = tasks.map { it.copy(updatedAt = now) }
        // Batch insert skips schedule sync, even for tasks with an assigned date.
        repository.taskDao.insertAll(tasksWithTime)
    }
}

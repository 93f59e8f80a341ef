/*
 * Declares study plan task access: a nullable lookup by id, task counts for a plan overall or in
 * one status, single and batch inserts returning Long values, update, delete, and removal of every
 * task in a plan.
 */
package app.data.dao

import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus

/**
 * 学习计划任务数据访问接口，由 StudyPlanTaskDao_Impl 实现
 */
interface StudyPlanTaskDao {
    suspend fun getStudyPlanTaskById(id: Long): StudyPlanTask?

    suspend fun getTaskCountByPlanId(planId: Long): Int

    suspend fun getTaskCountByPlanIdAndStatus(planId: Long, status: StudyPlanTaskStatus): Int

    suspend fun insertStudyPlanTask(task: StudyPlanTask): Long

    suspend fun insertStudyPlanTasks(tasks: List<StudyPlanTask>): List<Long>

    suspend fun updateStudyPlanTask(task: StudyPlanTask)

    suspend fun deleteStudyPlanTask(task: StudyPlanTask)

    suspend fun deleteByPlanId(planId: Long)
}

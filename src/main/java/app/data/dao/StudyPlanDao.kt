/*
 * Declares study plan access: an observable list, a one-shot list, a nullable lookup by id, and
 * suspending insert, update and delete, with insert returning a Long.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import com.valreno.workwell.data.model.StudyPlan

/**
 * 学习计划数据访问接口，由 StudyPlanDaoImpl 实现
 */
interface StudyPlanDao {
    fun getPlans(): LiveData<List<StudyPlan>>

    suspend fun getAllStudyPlans(): List<StudyPlan>

    suspend fun getStudyPlanById(id: Long): StudyPlan?

    suspend fun insertPlan(plan: StudyPlan): Long

    suspend fun updatePlan(plan: StudyPlan)

    suspend fun deletePlan(plan: StudyPlan)
}

package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * Room row in study_plan_tasks; planId refers to a StudyPlan id, but no foreign key is declared,
 * and the linkedTomatoTaskIds list needs the Converters converter.
 */
@Entity(tableName = "study_plan_tasks")
@TypeConverters(Converters::class)
data class StudyPlanTask(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val planId: Long,
    val name: String,
    val description: String? = null,
    val estimatedDuration: Int, // 估计时间
    val assignedDate: Long? = null,
    val status: StudyPlanTaskStatus = StudyPlanTaskStatus.PENDING,
    val completedAt: Long? = null,
    val taskType: TaskType = TaskType.STUDY_PLAN_TASK, // 默认为学习计划任务
    val linkedTomatoTaskIds: List<Long> = emptyList(), // 关联的番茄钟任务ID列表（支持多个）
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)

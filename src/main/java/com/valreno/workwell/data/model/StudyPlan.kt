/*
 * Room row for the study_plans table; Converters supplies the type conversion for the
 * availableDaysOfWeek list, which Room cannot store as a column by itself.
 */
package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * With id left at 0, autoGenerate lets Room assign the key on insert; createdAt and updatedAt take
 * the construction time, and copy() keeps the old updatedAt unless it is passed.
 */
@Entity(tableName = "study_plans")
@TypeConverters(Converters::class)
data class StudyPlan(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val description: String = "",
    val startDate: Long,
    val endDate: Long,
    val availableDaysOfWeek: List<Int> = listOf(1,2,3,4,5,6,7), // 默认每天都可用
    val dailyStudyDuration: Int = 60, // 每天学习时长
    val color: String = "#FF4CAF50", // 默认绿色
    val taskType: TaskType = TaskType.STUDY_PLAN, // 默认为学习计划
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)

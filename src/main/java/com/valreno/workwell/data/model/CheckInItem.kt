package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.data.convert.Converters

/**
 * 打卡项目
 */
@Entity(tableName = "check_in_items")
@TypeConverters(Converters::class)
data class CheckInItem(
    @PrimaryKey(autoGenerate = true) 
    val id: Long = 0,
    val name: String,               // "喝水"、"冥想"、"锻炼" 等
    val type: CheckInType = CheckInType.ONE_CLICK,          // 打卡类型
    val frequency: CheckInFrequency = CheckInFrequency.DAILY, // 打卡频率
    val targetValue: Int? = null,   // 目标值（如：喝水8杯）
    val targetUnit: String? = null, // 目标单位（如："杯"、"分钟"）
    val reminderTimes: List<Long> = emptyList(), // 提醒时间列表
    val icon: String = "💧",       // 打卡图标emoji
    val color: String = "#2196F3", // 打卡颜色
    val isReminderEnabled: Boolean = true, // 是否开启提醒
    val isPaused: Boolean = false,   // 是否暂停
    val pausedUntil: Long? = null,   // 暂停直到什么时间
    val availableDaysOfWeek: List<Int> = listOf(1,2,3,4,5,6,7),  // 可用星期
    val customDates: List<Long> = emptyList(),  // 自定义日期列表
    val category: CheckInCategory = CheckInCategory.HEALTH, // 打卡分类
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)

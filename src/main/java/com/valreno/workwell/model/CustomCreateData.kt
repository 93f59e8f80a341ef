/*
 * Holds the user's choices for a new custom check-in item: its name, type, frequency, optional
 * target and unit, look, allowed weekdays, custom dates and optional reminder time.
 */
package com.valreno.workwell.model

import com.valreno.workwell.data.model.CheckInFrequency
import com.valreno.workwell.data.model.CheckInType

data class CustomCreateData(
    val name: String,
    val type: CheckInType,
    val frequency: CheckInFrequency,
    val targetValue: Int?,
    val targetUnit: String?,
    val icon: String,
    val color: String,
    val availableDaysOfWeek: List<Int>,
    val customDates: List<Long>, // 自定义日期列表
    val reminderTime: Int? // 提醒时间
)

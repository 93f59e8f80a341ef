package com.valreno.workwell.model

import com.valreno.workwell.data.model.Task

/**
 * 日历天数据类
 */
data class CalendarDay(
    val day: Int, // 日期数字
    val isCurrentMonth: Boolean, // 是否属于当前月
    val isToday: Boolean, // 是否是今天
    val isSelected: Boolean, // 是否被选中
    val hasTasks: Boolean, // 是否有任务
    val dateInMillis: Long, // 日期时间戳
    val tasks: List<Task> = emptyList(), // 当天的任务列表
    val lunarText: String = "" // 农历文本
)

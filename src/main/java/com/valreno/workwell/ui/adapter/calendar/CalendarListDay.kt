/*
 * Immutable state of one calendar cell, compared field by field when diffing.
 */
package com.valreno.workwell.ui.adapter.calendar

data class CalendarListDay(
    val day: Int,
    val isCurrentMonth: Boolean,
    val isToday: Boolean,
    val isSelected: Boolean,
    val hasTasks: Boolean,
    val dateInMillis: Long,
    val lunarText: String = "",
)

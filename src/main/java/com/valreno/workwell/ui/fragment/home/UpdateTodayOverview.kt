/*
 * Counts how many of the given items are complete today and shows the count as completed/total in
 * checkInProgressText.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType

/**
 * 更新今日概览
 */
internal suspend fun WorkWellFragment.updateTodayOverview(items: List<CheckInItem>) {
    val itemIds = items.map { it.id }
    val records = checkInViewModel.getTodayRecordsByItemIds(itemIds)
    var completed = 0

    items.forEach { item ->
        val record = records[item.id]
        // One-click items count as complete if any record exists; numeric items need a record that
        // has isTargetAchieved set or a totalValue of at least targetValue converted by toInt().
        val isCompleted = when (item.type) {
            CheckInType.ONE_CLICK -> record != null
            CheckInType.NUMERIC -> {
                record != null && (
                record.isTargetAchieved ||
                        item.targetValue != null && record.totalValue != null &&
                        record.totalValue >= item.targetValue.toInt()
                )
            }
        }
        if (isCompleted) {
            completed++
        }
    }

    // For example, 2 of 3 done shows 2/3, and an empty list shows 0/0.
    binding.checkInProgressText.text = "$completed/${items.size}"
}

/*
 * Fetches today's records for the given items' ids, replaces the contents of todayRecordsMap with
 * them, and redraws the current adapter if one is set.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.data.model.CheckInItem

/**
 * 加载今日所有打卡项的记录
 */
internal suspend fun WorkWellFragment.loadTodayRecords(items: List<CheckInItem>) {
    val itemIds = items.map { it.id }
    val records = checkInViewModel.getTodayRecordsByItemIds(itemIds)
    todayRecordsMap.clear()
    todayRecordsMap.putAll(records)
    // 刷新当前适配器
    currentAdapter?.notifyDataSetChanged()
}

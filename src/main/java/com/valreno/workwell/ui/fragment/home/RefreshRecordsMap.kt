/*
 * Loads today's records for the items' ids, overwrites the caller's map in place and tells the
 * supplied adapter to redraw.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.ui.adapter.checkin.CheckInItemAdapter

/**
 * 刷新记录映射
 */
internal suspend fun WorkWellFragment.refreshRecordsMap(
    items: List<CheckInItem>,
    recordsMap: MutableMap<Long, CheckInRecord>,
    adapter: CheckInItemAdapter
) {
    val itemIds = items.map { it.id }
    val records = checkInViewModel.getTodayRecordsByItemIds(itemIds)
    // Clearing first drops records for items no longer in the list.
    recordsMap.clear()
    recordsMap.putAll(records)
    adapter.notifyDataSetChanged()
}

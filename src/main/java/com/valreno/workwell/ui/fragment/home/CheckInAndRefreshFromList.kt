/*
 * Records a check-in made from the list, pauses 200 ms, forces a full data reload, rebuilds
 * today's records and confirms with a toast.
 */
package com.valreno.workwell.ui.fragment.home

import android.widget.Toast
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import kotlinx.coroutines.delay

/**
 * 执行打卡并刷新数据（从列表打卡）
 */
internal suspend fun WorkWellFragment.checkInAndRefreshFromList(checkInItem: CheckInItem, value: Double?) {
    checkInViewModel.checkIn(checkInItem, value)
    // 等待一小段时间
    delay(200)
    // 强制刷新所有数据
    checkInViewModel.refreshAllData()
    // 刷新今日记录
    refreshTodayRecords(checkInViewModel.todayItems.value ?: emptyList())
    Toast.makeText(requireContext(), getString(R.string.checkin_success), Toast.LENGTH_SHORT).show()
}

/*
 * Inserts a new check-in item through the view model, waits 200 ms, forces a full data reload,
 * then shows the item-created toast.
 */
package com.valreno.workwell.ui.fragment.home

import android.widget.Toast
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import kotlinx.coroutines.delay

/**
 * 创建打卡项
 */
internal suspend fun WorkWellFragment.createCheckInItem(item: CheckInItem) {
    checkInViewModel.insertItem(item)
    // 等待一小段时间
    delay(200)
    // 强制刷新所有数据
    checkInViewModel.refreshAllData()
    Toast.makeText(requireContext(), getString(R.string.checkin_item_created_success), Toast.LENGTH_SHORT).show()
}

/*
 * Supplies the fixed minute presets for the timer's quick-select list, each paired with a unit
 * label passed in by the caller.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.valreno.workwell.data.model.QuickSelectItem

class TimerViewModel : ViewModel() {

    /**
     * 获取快速选择列表项
     * @param minuteUnitText 时间单位文本（如"分钟"、"minutes"）
     */
    fun getQuickSelectItems(minuteUnitText: String): List<QuickSelectItem> {
        // Six presets in ascending order, from 1 to 30 minutes, all with the same label; a new
        // list is built on each call.
        return arrayOf(
            QuickSelectItem(1, minuteUnitText),
            QuickSelectItem(3, minuteUnitText),
            QuickSelectItem(5, minuteUnitText),
            QuickSelectItem(10, minuteUnitText),
            QuickSelectItem(15, minuteUnitText),
            QuickSelectItem(30, minuteUnitText),
        ).asList()
    }
}

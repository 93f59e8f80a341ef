package com.valreno.workwell.model

import com.valreno.workwell.data.model.MoodDiary

/**
 * 情绪日记列表项
 * 包含日期标题和日记条目
 */
sealed class MoodDiaryListItem {
    /**
     * 日期标题项
     * @param dateText 日期文本
     */
    data class HeaderItem(val dateText: String) : MoodDiaryListItem()
    
    /**
     * 日记条目项
     * @param diary 情绪日记数据
     */
    data class DiaryItem(val diary: MoodDiary) : MoodDiaryListItem()
}

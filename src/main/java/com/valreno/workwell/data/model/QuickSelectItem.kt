package com.valreno.workwell.data.model

/**
 * 简单计时器的快速选择项：点击后把计时设为 minutes 分 0 秒；unitText 是显示在数字后的单位（如"分钟"）
 */
data class QuickSelectItem(
    val minutes: Int,
    val unitText: String
)

package com.valreno.workwell.model

/**
 * 项目总计打卡天数的聚合结果类
 */
data class ItemTotalCheckInDays(
    val itemId: Long,
    val dayCount: Int
)

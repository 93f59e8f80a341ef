package com.valreno.workwell.data.model

/**
 * 小决策选项数据类
 * 表示决策模板中的单个选项
 */
data class SmallDecisionOption(
    val name: String,
    val id: String = "",
    val weight: Int = 1,
    val color: String? = null,
    val icon: String? = null,
    val sortOrder: Int = 0
)

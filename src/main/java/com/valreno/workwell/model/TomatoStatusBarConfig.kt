package com.valreno.workwell.model

/**
 * 番茄钟状态栏配置
 */
data class TomatoStatusBarConfig(
    val statusBarColor: Int,
    val isAppearanceLightStatusBars: Boolean
)

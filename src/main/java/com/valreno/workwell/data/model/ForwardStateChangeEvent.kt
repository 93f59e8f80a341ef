package com.valreno.workwell.data.model

/**
 * 正计时状态变化事件
 */
data class ForwardStateChangeEvent(
    val state: TomatoForwardState
)

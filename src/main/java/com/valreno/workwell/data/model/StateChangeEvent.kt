package com.valreno.workwell.data.model

/**
 * 状态变化事件
 */
data class StateChangeEvent(
    val state: TomatoClockState
)

package com.valreno.workwell.data.model

/**
 * 简单计时器状态变化事件
 */
data class SimpleTimerStateChangeEvent(
    val state: TimerState
)

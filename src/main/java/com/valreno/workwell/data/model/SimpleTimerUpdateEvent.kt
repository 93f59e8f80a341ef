package com.valreno.workwell.data.model

/**
 * 简单计时器更新事件
 */
data class SimpleTimerUpdateEvent(
    val remainingTime: Long,
    val totalTime: Long,
    val progress: Float,
    val isRunning: Boolean
)

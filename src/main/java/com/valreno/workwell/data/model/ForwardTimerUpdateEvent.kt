package com.valreno.workwell.data.model

/**
 * 正计时更新事件
 */
data class ForwardTimerUpdateEvent(
    val elapsedTime: Long, // 经过的时间（毫秒）
    val taskId: Long, // 任务ID
    val isRunning: Boolean // 是否运行中
)

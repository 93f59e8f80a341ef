package com.valreno.workwell.data.model

/**
 * 简单计时器结束事件：reminderMode 0 无提醒，1 声音，2 振动，3 声音和振动
 */
data class SimpleTimerFinishedEvent(
    val reminderMode: Int
)

package com.valreno.workwell.data.model

import com.valreno.workwell.ui.viewmodel.TomatoPhase

/**
 * 计时器更新事件
 */
data class TimerUpdateEvent(
    val remainingTime: Long, // 剩余时间
    val totalDuration: Long, // 总时长
    val progress: Int, // 进度
    val phase: TomatoPhase, // 当前阶段
    val taskId: Long, // 任务ID
    val isRunning: Boolean // 是否运行中
)

package com.valreno.workwell.data.model

import com.valreno.workwell.ui.viewmodel.TomatoPhase

/**
 * 阶段完成事件：番茄钟的一个阶段倒计时结束时发送
 */
data class PhaseCompleteEvent(
    val phase: TomatoPhase, // 刚结束的阶段
    val taskId: Long // 任务ID
)

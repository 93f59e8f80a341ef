package com.valreno.workwell.data.model

/**
 * 呼吸训练状态
 */
data class BreathingState(
    val phase: BreathingPhase,
    val phaseName: String,
    val hint: String,
    val color: String, // 颜色字符串
    val durationMs: Long, // 阶段总时长
    val phaseProgress: Float // 当前阶段进度
)

/*
 * Holds a tomato-clock countdown for one task: current phase, the phase kept while paused, total
 * and remaining duration, start time, completed count and a running flag. isActive combines the
 * flag with the phase. default() returns the same values as the no-argument constructor, including
 * taskId -1L.
 */
package com.valreno.workwell.data.model

import com.valreno.workwell.ui.viewmodel.TomatoPhase

/**
 * 番茄时钟计时器状态数据类
 */
data class TomatoClockState(
    val taskId: Long = -1L,
    val currentPhase: TomatoPhase = TomatoPhase.IDLE,
    val pausedPhase: TomatoPhase? = null,
    val totalDuration: Long = 0L,
    val remainingTime: Long = 0L,
    val timerStartTime: Long = 0L,
    val completedCount: Int = 0,
    val isRunning: Boolean = false
) {
    /**
     * 检查是否为活跃状态（正在运行且不处于空闲或完成阶段）
     */
    val isActive: Boolean get() {
        // The flag alone is not enough: IDLE or COMPLETED with isRunning true is still inactive.
        return isRunning && currentPhase != TomatoPhase.IDLE && currentPhase != TomatoPhase.COMPLETED
    }

    companion object {
        /**
         * 创建默认状态
         */
        fun default(): TomatoClockState {
            return TomatoClockState(
                taskId = -1L,
                currentPhase = TomatoPhase.IDLE,
                pausedPhase = null,
                totalDuration = 0L,
                remainingTime = 0L,
                timerStartTime = 0L,
                completedCount = 0,
                isRunning = false
            )
        }
    }
}

/*
 * Holds a count-up timer for one task: elapsed time, start and pause times, and running and paused
 * flags. default() matches the constructor defaults.
 */
package com.valreno.workwell.data.model

/**
 * 番茄钟正计时状态数据类
 */
data class TomatoForwardState(
    val taskId: Long = -1L,
    val elapsedTime: Long = 0L, // 经过的时间
    val startTime: Long = 0L, // 开始时间
    val pausedTime: Long = 0L, // 暂停时间
    val isRunning: Boolean = false,
    val isPaused: Boolean = false
) {
    /**
     * 检查是否为活跃状态（正在运行或已暂停）
     */
    val isActive: Boolean get() {
        // Unlike TomatoClockState.isActive, a paused timer counts as active here, and the phase is
        // not checked.
        return isRunning || isPaused
    }

    companion object {
        /**
         * 创建默认状态
         */
        fun default(): TomatoForwardState {
            return TomatoForwardState(
                taskId = -1L,
                elapsedTime = 0L,
                startTime = 0L,
                pausedTime = 0L,
                isRunning = false,
                isPaused = false
            )
        }
    }
}

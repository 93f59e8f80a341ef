/*
 * Holds a snapshot of a countdown: total and remaining milliseconds, running and paused flags, a
 * reminder mode, the picked minutes and seconds, and whether the current tomato task is done. Two
 * factory functions build instances. The status helpers check the flags first, so the time fields
 * matter only when neither flag is set.
 */
package com.valreno.workwell.data.model

/**
 * 计时器状态数据类
 * 用于保存倒计时状态信息
 */
data class TimerState(
    val totalTimeMillis: Long = 0,
    val remainingTimeMillis: Long = 0,
    val isRunning: Boolean = false,
    val isPaused: Boolean = false,
    val reminderMode: Int = 0,
    val selectedMinutes: Int = 0,
    val selectedSeconds: Int = 0,
    val isTomatoTaskCompleted: Boolean = false // 当前番茄任务是否已完成
) {
    /**
     * createDefault returns the same values as the no-argument constructor, because every default
     * already matches.
     */
    companion object {
        /**
         * 创建默认的计时器状态
         */
        fun createDefault(): TimerState {
            return TimerState(
                totalTimeMillis = 0L,
                remainingTimeMillis = 0L,
                isRunning = false,
                isPaused = false,
                reminderMode = 0,
                selectedMinutes = 0,
                selectedSeconds = 0,
                isTomatoTaskCompleted = false
            )
        }

        /**
         * 从Activity状态变量创建状态对象
         */
        fun fromActivityState(
            totalTimeMillis: Long,
            remainingTimeMillis: Long,
            isRunning: Boolean,
            isPaused: Boolean,
            reminderMode: Int,
            selectedMinutes: Int,
            selectedSeconds: Int
        ): TimerState {
            // isTomatoTaskCompleted is not a parameter here, so it always takes its default of
            // false; use copy to set it.
            return TimerState(
                totalTimeMillis = totalTimeMillis,
                remainingTimeMillis = remainingTimeMillis,
                isRunning = isRunning,
                isPaused = isPaused,
                reminderMode = reminderMode,
                selectedMinutes = selectedMinutes,
                selectedSeconds = selectedSeconds
            )
        }
    }

    /**
     * 获取计时器状态描述
     */
    fun getStatusDescription(): String {
        // Order matters: a state with both isRunning and isPaused set reads as running.
        return when {
            isRunning -> "运行中"
            isPaused -> "已暂停"
            isFinished() -> "已完成"
            else -> "未开始"
        }
    }

    /**
     * 检查计时器是否处于活动状态（运行或暂停）
     */
    fun isActive(): Boolean {
        return isRunning || isPaused
    }

    /**
     * 检查计时器是否已完成
     */
    fun isFinished(): Boolean {
        // Requiring totalTimeMillis > 0 keeps a fresh state (0, 0) as not started. With total
        // 60000, remaining 0 and neither flag set, the timer is finished; a negative remaining
        // time also counts as finished.
        return !isActive() && totalTimeMillis > 0 && remainingTimeMillis <= 0
    }
}

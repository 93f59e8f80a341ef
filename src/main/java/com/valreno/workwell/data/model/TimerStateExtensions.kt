/*
 * Picks a status with the same checks and order as getStatusDescription, but reads the text from
 * string resources through the given Context.
 */
package com.valreno.workwell.data.model

import android.content.Context
import com.valreno.workwell.R

/**
 * TimerState的扩展函数，提供国际化相关的功能
 */

/**
 * 获取计时器状态描述（国际化版本）
 */
fun TimerState.getLocalizedStatusDescription(context: Context): String {
    return when {
        isRunning -> context.getString(R.string.timer_status_running)
        isPaused -> context.getString(R.string.timer_status_paused)
        isFinished() -> context.getString(R.string.timer_status_completed)
        else -> context.getString(R.string.timer_status_not_started)
    }
}

package com.valreno.workwell.utils

import android.content.Context
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Priority

/**
 * The label a priority shows on task rows, e.g. "High"; the same strings the preview and the
 * priority filter use.
 */
fun Priority.getDisplayName(context: Context): String = context.getString(
    when (this) {
        Priority.LOW -> R.string.priority_low_display
        Priority.NORMAL -> R.string.priority_normal_display
        Priority.HIGH -> R.string.priority_high_display
        Priority.URGENT -> R.string.priority_urgent_display
    }
)

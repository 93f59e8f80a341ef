package com.valreno.workwell.ui.adapter

import com.valreno.workwell.data.model.TomatoTask

/**
 * Sealed row type for tomato lists; its one variant wraps a single task.
 */
sealed class TomatoListItem {
    data class TaskItem(val task: TomatoTask) : TomatoListItem()
}

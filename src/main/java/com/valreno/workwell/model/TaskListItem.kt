package com.valreno.workwell.model

import com.valreno.workwell.data.model.Task

/**
 * 任务列表项密封类
 */
sealed class TaskListItem {
    /**
     * 任务项
     */
    data class TaskItem(val task: Task) : TaskListItem()
}

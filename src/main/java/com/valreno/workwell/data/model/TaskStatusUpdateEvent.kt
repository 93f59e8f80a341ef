package com.valreno.workwell.data.model

/**
 * 任务状态更新事件：任务完成、取消完成或打卡后经 SubjectPipeline 发出，日程页收到后刷新。
 * taskId is the changed task's id; a check-in sends the event without one.
 */
data class TaskStatusUpdateEvent(
    val taskId: Long? = null
)

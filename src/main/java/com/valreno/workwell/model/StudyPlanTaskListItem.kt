package com.valreno.workwell.model

import com.valreno.workwell.data.model.StudyPlanTask

/**
 * 学习计划任务列表项密封类
 */
sealed class StudyPlanTaskListItem {
    /**
     * 日期头部项
     */
    data class HeaderItem(val dateText: String) : StudyPlanTaskListItem()
    
    /**
     * 任务项
     */
    data class TaskItem(val task: StudyPlanTask) : StudyPlanTaskListItem()
}

/*
 * Wraps a task or a study plan so one adapter list can hold both.
 */
package com.valreno.workwell.ui.adapter

import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.Task

sealed class FlagLinkItem {
    data class TaskItem(val task: Task) : FlagLinkItem()
    data class StudyPlanItem(val studyPlan: StudyPlan) : FlagLinkItem()
}

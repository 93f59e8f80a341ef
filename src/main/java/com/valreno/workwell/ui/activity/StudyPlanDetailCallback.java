/*
 * Gives StudyPlanDetailActivity one Kotlin Function1 type for eleven callbacks, with the selector
 * fixed at construction picking the handler. The task-level cases cover click, complete,
 * uncomplete, skip, edit, delete, add and update, plus the preview edit as the default. Two list
 * cases deliver whole task lists and plan lists.
 */
package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.StudyPlanTask;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StudyPlanDetailCallback implements Function1 {
    public final int selector;
    public final StudyPlanDetailActivity activity;

    public StudyPlanDetailCallback(StudyPlanDetailActivity studyPlanDetailActivity, int selector) {
        this.selector = selector;
        this.activity = studyPlanDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 6 and 7 expect a List; every other case expects a StudyPlanTask. Selectors above
        // 9, and negatives, reach onPreviewEditClick. A wrong type throws ClassCastException, while
        // null passes through to the handler.
        switch (this.selector) {
            case 0:
                return StudyPlanDetailActivity.onTaskClick(this.activity, (StudyPlanTask) obj);
            case 1:
                return StudyPlanDetailActivity.onTaskComplete(this.activity, (StudyPlanTask) obj);
            case 2:
                return StudyPlanDetailActivity.onTaskUncomplete(this.activity, (StudyPlanTask) obj);
            case 3:
                return StudyPlanDetailActivity.onTaskSkip(this.activity, (StudyPlanTask) obj);
            case 4:
                return StudyPlanDetailActivity.onTaskEdit(this.activity, (StudyPlanTask) obj);
            case 5:
                return StudyPlanDetailActivity.onTaskDelete(this.activity, (StudyPlanTask) obj);
            case 6:
                // The list reference is forwarded as received.
                return StudyPlanDetailActivity.onTasksChanged(this.activity, (List) obj);
            case 7:
                return StudyPlanDetailActivity.onPlansChanged(this.activity, (List) obj);
            case 8:
                // Cases 8 and 9 come after the list cases, so the numbers are not grouped by
                // argument type. Keep each selector paired with its handler when adding cases.
                return StudyPlanDetailActivity.onTaskAdded(this.activity, (StudyPlanTask) obj);
            case 9:
                return StudyPlanDetailActivity.onTaskUpdated(this.activity, (StudyPlanTask) obj);
            // Renumbering existing cases would silently reroute every caller that passes these
            // ints.
            default:
                return StudyPlanDetailActivity.onPreviewEditClick(this.activity, (StudyPlanTask) obj);
        }
    }
}

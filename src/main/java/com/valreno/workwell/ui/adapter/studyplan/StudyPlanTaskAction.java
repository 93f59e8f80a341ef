/*
 * A no-argument action holding one study plan task and its adapter, which forwards to the edit or
 * delete handler on StudyPlanTaskListAdapter.TaskViewHolder.
 */
package com.valreno.workwell.ui.adapter.studyplan;

import com.valreno.workwell.data.model.StudyPlanTask;

public final class StudyPlanTaskAction implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final StudyPlanTaskListAdapter adapter;
    public final StudyPlanTask task;

    public StudyPlanTaskAction(StudyPlanTaskListAdapter adapter, StudyPlanTask task, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public Object invoke() {
        // Mode 0 calls editTask, and mode 1 or any unknown value calls deleteTask, with the
        // captured adapter and task.
        switch (mode) {
            case 0:
                return StudyPlanTaskListAdapter.TaskViewHolder.editTask(adapter, task);
            case 1:
            default:
                return StudyPlanTaskListAdapter.TaskViewHolder.deleteTask(adapter, task);
        }
    }
}

/*
 * Zero-argument callback for a task row's menu actions. It calls TaskListAdapter's edit handler
 * for kind 0, pin for 1 and delete for any other kind, and returns that handler's result.
 */
package com.valreno.workwell.ui.adapter;

import com.valreno.workwell.data.model.Task;

import kotlin.jvm.functions.Function0;

public final class TaskListCallback implements Function0 {
    public final int kind;
    public final TaskListAdapter adapter;
    public final Task task;

    public TaskListCallback(int kind, Task task, TaskListAdapter taskListAdapter) {
        this.kind = kind;
        this.adapter = taskListAdapter;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TaskListAdapter.TaskViewHolder.editTaskMenuAction(this.adapter, this.task);
            case 1:
                return TaskListAdapter.TaskViewHolder.pinTaskMenuAction(this.adapter, this.task);
            // Kinds other than 0 and 1 all run delete.
            default:
                return TaskListAdapter.TaskViewHolder.deleteTaskMenuAction(this.adapter, this.task);
        }
    }
}

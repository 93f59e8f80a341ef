/*
 * Forwards check-state changes on a task row to TaskListAdapter's static handlers, with the row's
 * Task and the new state. Kind 0 goes to the completion handler, and any other kind goes to the
 * status handler.
 */
package com.valreno.workwell.ui.adapter;

import android.widget.CompoundButton;

import com.valreno.workwell.data.model.Task;

public final class TaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Task task;
    public final TaskListAdapter adapter;

    /**
     * Unlike most of these listeners, kind comes first in the argument list.
     */
    public TaskCheckedListener(int kind, Task task, TaskListAdapter taskListAdapter) {
        this.kind = kind;
        this.task = task;
        this.adapter = taskListAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                TaskListAdapter.TaskViewHolder.onCompleteChanged(this.task, this.adapter, compoundButton, isChecked);
                return;
            default:
                TaskListAdapter.TaskViewHolder.onStatusCheckChanged(this.task, this.adapter, compoundButton, isChecked);
                return;
        }
    }
}

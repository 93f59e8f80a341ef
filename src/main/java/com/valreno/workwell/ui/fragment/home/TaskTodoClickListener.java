/*
 * Click listener for the task list controls. The constructor int binds it to TaskTodoFragment's
 * sort button handler for 0, the filter button for 1 and adding a task for any other value, and
 * the fragment and the clicked view are passed on.
 */
package com.valreno.workwell.ui.fragment.home;

import android.view.View;

public final class TaskTodoClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final TaskTodoFragment fragment;

    public TaskTodoClickListener(TaskTodoFragment taskTodoFragment, int i) {
        this.handlerId = i;
        this.fragment = taskTodoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                TaskTodoFragment.onSortButtonClick(this.fragment, view);
                return;
            case 1:
                TaskTodoFragment.onFilterButtonClick(this.fragment, view);
                return;
            default:
                TaskTodoFragment.onAddTaskClick(this.fragment, view);
                return;
        }
    }
}

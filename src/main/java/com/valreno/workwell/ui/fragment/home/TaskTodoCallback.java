/*
 * Single Kotlin Function1 through which TaskTodoFragment receives its one-argument events: task
 * clicks, completion, pin, edit, preview and deletion, project and priority filter choices, loaded
 * project and task lists, and the ViewHolder that starts a drag. The constructor int binds each
 * instance to one handler, and invoke casts its Object argument to that handler's parameter type
 * and returns the handler's result unchanged.
 */
package com.valreno.workwell.ui.fragment.home;

import androidx.recyclerview.widget.RecyclerView;

import com.valreno.workwell.data.model.Priority;
import com.valreno.workwell.data.model.Project;
import com.valreno.workwell.data.model.Task;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TaskTodoCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final TaskTodoFragment fragment;

    public TaskTodoCallback(TaskTodoFragment taskTodoFragment, int i) {
        this.handlerId = i;
        this.fragment = taskTodoFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Ids 0, 4, 7, 8, 9 and the default take a Task; 1 takes a Project, 10 a Priority, 5 a
        // RecyclerView.ViewHolder, and 2, 3 and 6 a raw List. The default covers 11 and any other
        // value, so an unknown id given a Task reaches onTaskPreviewRequested without error.
        switch (this.handlerId) {
            case 0:
                return TaskTodoFragment.onTaskClick(this.fragment, (Task) obj);
            case 1:
                return TaskTodoFragment.onProjectFilterSelected(this.fragment, (Project) obj);
            case 2:
                return TaskTodoFragment.onProjectsLoaded(this.fragment, (List) obj);
            case 3:
                return TaskTodoFragment.onTasksChanged(this.fragment, (List) obj);
            case 4:
                return TaskTodoFragment.onToggleComplete(this.fragment, (Task) obj);
            case 5:
                return TaskTodoFragment.onStartDrag(this.fragment, (RecyclerView.ViewHolder) obj);
            case 6:
                return TaskTodoFragment.onTasksLoadedForSort(this.fragment, (List) obj);
            case 7:
                return TaskTodoFragment.onTaskDeleted(this.fragment, (Task) obj);
            case 8:
                return TaskTodoFragment.onTaskEditRequested(this.fragment, (Task) obj);
            case 9:
                return TaskTodoFragment.onTogglePin(this.fragment, (Task) obj);
            case 10:
                return TaskTodoFragment.onPriorityFilterSelected(this.fragment, (Priority) obj);
            default:
                return TaskTodoFragment.onTaskPreviewRequested(this.fragment, (Task) obj);
        }
    }
}

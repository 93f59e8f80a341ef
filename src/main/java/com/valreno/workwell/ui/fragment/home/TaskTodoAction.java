/*
 * Captures a TaskTodoFragment and one Task as a no-argument Kotlin function. Id 0 calls the
 * fragment's onUndoDeleteTask and any other id calls the swipe callback's onSwipeUndo; each
 * receives the captured task, and the handler's result is returned.
 */
package com.valreno.workwell.ui.fragment.home;

import com.valreno.workwell.data.model.Task;

import kotlin.jvm.functions.Function0;

public final class TaskTodoAction implements Function0 {
    // Selects which handler this action forwards to.
    public final int handlerId;
    public final TaskTodoFragment fragment;
    public final Task task;

    public TaskTodoAction(TaskTodoFragment taskTodoFragment, Task task, int i) {
        this.handlerId = i;
        this.fragment = taskTodoFragment;
        this.task = task;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.handlerId) {
            case 0:
                return TaskTodoFragment.onUndoDeleteTask(this.fragment, this.task);
            default:
                return TaskTodoFragment$setupItemTouchHelper$callback$1.onSwipeUndo(this.fragment, this.task);
        }
    }
}

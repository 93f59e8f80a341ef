/*
 * Maps one TomatoTask to the result of taskNameOf in TaskTodoDialog's updateTomatoLinkUI helper;
 * other argument types throw ClassCastException.
 */
package com.valreno.workwell.ui.dialog.todo;

import com.valreno.workwell.data.model.TomatoTask;

import kotlin.jvm.functions.Function1;

public final class TaskTodoTomatoLinkMapper implements Function1 {
    @Override
    public final Object invoke(Object tasks) {
        TomatoTask task = (TomatoTask) tasks;
        return TaskTodoDialog$updateTomatoLinkUI$1.taskNameOf(task);
    }
}

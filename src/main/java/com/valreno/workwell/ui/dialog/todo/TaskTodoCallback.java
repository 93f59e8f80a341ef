/*
 * Adapts one-argument results from pickers and project lists into static callbacks on
 * TaskTodoDialog, casting the argument to the type each expects and returning the callback's
 * result.
 */
package com.valreno.workwell.ui.dialog.todo;

import com.valreno.workwell.data.model.Project;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TaskTodoCallback implements Function1 {
    // Selects which of the dialog's callbacks this function forwards to.
    public final int kind;
    public final TaskTodoDialog dialog;

    public TaskTodoCallback(TaskTodoDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p) {
        // Kinds 0, 2 and 3 take a Project, 1 a color String, 4 a List of tomato links, and any
        // other value a Long date.
        switch (kind) {
            case 0: return TaskTodoDialog.onProjectDialogResult(dialog, (Project) p);
            case 1: return TaskTodoDialog.onColorPicked(dialog, (String) p);
            case 2: return TaskTodoDialog.onProjectSelected(dialog, (Project) p);
            case 3: return TaskTodoDialog.onProjectDeleteRequested(dialog, (Project) p);
            case 4: return TaskTodoDialog.onTomatoLinksSelected(dialog, (List) p);
            default: return TaskTodoDialog.onDatePicked(dialog, (Long) p);
        }
    }
}

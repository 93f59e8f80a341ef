/*
 * Routes clicks in TaskTodoDialog, with the dialog and the clicked view, to one of five static
 * handlers picked by the kind fixed at construction.
 */
package com.valreno.workwell.ui.dialog.todo;

import android.view.View;

public final class TaskTodoClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final TaskTodoDialog dialog;

    public TaskTodoClickListener(TaskTodoDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 save, cancel, link a tomato and set a reminder; any other value clears the
        // reminder.
        switch (kind) {
            case 0: TaskTodoDialog.onSaveClick(dialog, view); break;
            case 1: TaskTodoDialog.onCancelClick(dialog, view); break;
            case 2: TaskTodoDialog.onLinkTomatoClick(dialog, view); break;
            case 3: TaskTodoDialog.onSetReminderClick(dialog, view); break;
            default: TaskTodoDialog.onClearReminderClick(dialog, view);
        }
    }
}

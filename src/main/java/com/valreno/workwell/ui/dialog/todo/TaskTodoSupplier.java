package com.valreno.workwell.ui.dialog.todo;

import functions.CheckInListener;

/**
 * Holds no state. Each call returns the result of onTomatoLinkDialogDismissed.
 */
public final class TaskTodoSupplier implements CheckInListener {
    @Override
    public final Object invoke() {
        return TaskTodoDialog.onTomatoLinkDialogDismissed();
    }
}

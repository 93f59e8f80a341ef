/*
 * Stateless no-argument function that returns TaskTodoDialog.onTomatoLinkDialogDismissed() each
 * time it is invoked.
 */
package com.valreno.workwell.ui.dialog.todo;

import kotlin.jvm.functions.Function0;

public final class TaskTodoSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return TaskTodoDialog.onTomatoLinkDialogDismissed();
    }
}

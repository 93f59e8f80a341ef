/*
 * Forwards clicks in TaskToDoPreviewDialog, with the dialog and the clicked view, to its edit or
 * close handler.
 */
package com.valreno.workwell.ui.dialog.todo;

import android.view.View;

public final class TaskToDoPreviewClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final TaskToDoPreviewDialog dialog;

    public TaskToDoPreviewClickListener(TaskToDoPreviewDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 edits; every other value closes the preview.
        switch (kind) {
            case 0: TaskToDoPreviewDialog.onEditClicked(dialog, view); break;
            default: TaskToDoPreviewDialog.onCloseClicked(dialog, view);
        }
    }
}

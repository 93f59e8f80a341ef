/*
 * Routes a view click to one of two static handlers on InspirationMemoryDialog, passing the dialog
 * and the clicked view along, so one listener class can serve both buttons.
 */
package com.valreno.workwell.ui.dialog.inspirationmemeory;

import android.view.View;

public final class InspirationMemoryClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final InspirationMemoryDialog dialog;

    public InspirationMemoryClickListener(InspirationMemoryDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 means cancel; every other value, not just 1, falls through to save.
        switch (kind) {
            case 0: InspirationMemoryDialog.onCancelClick(dialog, view); break;
            default: InspirationMemoryDialog.onSaveClick(dialog, view);
        }
    }
}

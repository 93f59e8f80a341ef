/*
 * Forwards clicks in SecretNotePasswordDialog, with the dialog and the clicked view, to the
 * handler chosen by the kind fixed at construction.
 */
package com.valreno.workwell.ui.dialog.secret;

import android.view.View;

public final class SecretNotePasswordClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final SecretNotePasswordDialog dialog;

    public SecretNotePasswordClickListener(SecretNotePasswordDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 select text or pattern input; any other value closes the dialog.
        switch (kind) {
            case 0: SecretNotePasswordDialog.onTextTypeClick(dialog, view); break;
            case 1: SecretNotePasswordDialog.onPatternTypeClick(dialog, view); break;
            default: SecretNotePasswordDialog.onCloseClick(dialog, view);
        }
    }
}

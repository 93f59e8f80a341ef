/*
 * Routes clicks in SecretNoteChangePasswordDialog to its static handlers with the dialog and the
 * clicked view; the kind set at construction picks among five.
 */
package com.valreno.workwell.ui.dialog.secret;

import android.view.View;

public final class SecretNoteChangePasswordClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final SecretNoteChangePasswordDialog dialog;

    public SecretNoteChangePasswordClickListener(SecretNoteChangePasswordDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 2 switch between text and pattern input, 1 verifies the old password and 3
        // goes back; 4 or any other value sets the new password.
        switch (kind) {
            case 0: SecretNoteChangePasswordDialog.onTextTypeClick(dialog, view); break;
            case 1: SecretNoteChangePasswordDialog.onVerifyOldClick(dialog, view); break;
            case 2: SecretNoteChangePasswordDialog.onPatternTypeClick(dialog, view); break;
            case 3: SecretNoteChangePasswordDialog.onBackClick(dialog, view); break;
            default: SecretNoteChangePasswordDialog.onSetNewPasswordClick(dialog, view);
        }
    }
}

/*
 * Passes a String from the password handlers of SecretNoteChangePasswordDialog to one of four
 * static callbacks and returns that callback's result.
 */
package com.valreno.workwell.ui.dialog.secret;

import kotlin.jvm.functions.Function1;

public final class SecretNoteChangePasswordCallback implements Function1 {
    // Selects which of the dialog's callbacks this function forwards to.
    public final int kind;
    public final SecretNoteChangePasswordDialog dialog;

    public SecretNoteChangePasswordCallback(SecretNoteChangePasswordDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p) {
        // Kinds 0 and 1 confirm or reject the new password, and 2 verifies the old one; any value
        // other than 0, 1 or 2 reports a verify error.
        switch (kind) {
            case 0: return SecretNoteChangePasswordDialog.confirmNewPasswordCallback(dialog, (String) p);
            case 1: return SecretNoteChangePasswordDialog.showNewPasswordError(dialog, (String) p);
            case 2: return SecretNoteChangePasswordDialog.verifyOldPasswordCallback(dialog, (String) p);
            default: return SecretNoteChangePasswordDialog.showVerifyError(dialog, (String) p);
        }
    }
}

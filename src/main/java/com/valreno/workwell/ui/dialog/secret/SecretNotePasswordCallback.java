/*
 * Delivers a password String to SecretNotePasswordDialog: text and pattern verification use
 * separate callbacks, and errors share a third.
 */
package com.valreno.workwell.ui.dialog.secret;

import kotlin.jvm.functions.Function1;

public final class SecretNotePasswordCallback implements Function1 {
    // Selects which of the dialog's callbacks this function forwards to.
    public final int kind;
    public final SecretNotePasswordDialog dialog;

    public SecretNotePasswordCallback(SecretNotePasswordDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p) {
        // Kind 0 is text and 1 is pattern; any other value is treated as an error, and its String
        // goes to onPasswordError.
        switch (kind) {
            case 0: return SecretNotePasswordDialog.onTextPasswordVerified(dialog, (String) p);
            case 1: return SecretNotePasswordDialog.onPatternPasswordVerified(dialog, (String) p);
            default: return SecretNotePasswordDialog.onPasswordError(dialog, (String) p);
        }
    }
}

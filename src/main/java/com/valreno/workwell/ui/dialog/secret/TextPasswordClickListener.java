/*
 * Toggles visibility of a text password field by forwarding a click, together with the handler and
 * the dialog binding it works on, to a static method of TextPasswordHandler.
 */
package com.valreno.workwell.ui.dialog.secret;

import android.view.View;

import com.valreno.workwell.databinding.DialogSecretNotePasswordBinding;

public final class TextPasswordClickListener implements View.OnClickListener {
    // Selects which of the handler's click actions this listener forwards to.
    public final int kind;
    public final TextPasswordHandler handler;
    public final DialogSecretNotePasswordBinding binding;

    public TextPasswordClickListener(TextPasswordHandler handler, DialogSecretNotePasswordBinding binding, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 toggles the password field and any other value the confirm field; both act on the
        // binding captured at construction.
        switch (kind) {
            case 0: TextPasswordHandler.onPasswordVisibilityToggle(handler, binding, view); break;
            default: TextPasswordHandler.onConfirmVisibilityToggle(handler, binding, view);
        }
    }
}

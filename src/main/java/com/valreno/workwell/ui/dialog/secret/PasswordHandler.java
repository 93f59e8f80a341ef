package com.valreno.workwell.ui.dialog.secret;

import com.valreno.workwell.databinding.DialogSecretNotePasswordBinding;

import functions.ValueChangeCallback;

/**
 * The methods take the binding on each call rather than holding it, so one handler can drive
 * several bindings.
 */
public interface PasswordHandler {
    void showContainer(DialogSecretNotePasswordBinding binding, boolean isSetup);
    void setupUI(DialogSecretNotePasswordBinding binding, boolean isSetup);
    void setupListeners(DialogSecretNotePasswordBinding binding, boolean isSetup, ValueChangeCallback onVerified, ValueChangeCallback onCorrect, ValueChangeCallback onError);
    void reset(DialogSecretNotePasswordBinding binding);
}

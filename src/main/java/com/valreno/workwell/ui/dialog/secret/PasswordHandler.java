/*
 * Contract for one way of entering a secret-note password on the shared dialog binding; the show,
 * setup and listener steps each take an isSetup flag.
 */
package com.valreno.workwell.ui.dialog.secret;

import com.valreno.workwell.databinding.DialogSecretNotePasswordBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PasswordHandler {
    void showContainer(DialogSecretNotePasswordBinding binding, boolean isSetup);
    void setupUI(DialogSecretNotePasswordBinding binding, boolean isSetup);
    /**
     * Outcomes reach the caller through three String callbacks that return Unit.
     */
    void setupListeners(DialogSecretNotePasswordBinding binding, boolean isSetup, Function1<? super String, Unit> onVerified, Function1<? super String, Unit> onCorrect, Function1<? super String, Unit> onError);
    void reset(DialogSecretNotePasswordBinding binding);
}

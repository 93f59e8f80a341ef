/*
 * Supplies data for a MoodCheckDialog on demand: each invoke calls one of two static providers and
 * returns its result as an Object.
 */
package com.valreno.workwell.ui.dialog.mood;

import kotlin.jvm.functions.Function0;

public final class MoodCheckSupplier implements Function0 {
    // Selects which of the dialog's providers this supplier forwards to.
    public final int kind;
    public final MoodCheckDialog dialog;

    public MoodCheckSupplier(MoodCheckDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields encouragement messages; any other value yields mood configs.
        switch (kind) {
            case 0: return MoodCheckDialog.encouragementMessagesFor(dialog);
            default: return MoodCheckDialog.moodConfigsFor(dialog);
        }
    }
}

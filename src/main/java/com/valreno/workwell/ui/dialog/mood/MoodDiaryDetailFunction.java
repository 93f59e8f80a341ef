/*
 * Adapts a one-argument callback to MoodDiaryDetailDialog: the argument is cast to the type the
 * chosen static save method expects, and that method's result is returned.
 */
package com.valreno.workwell.ui.dialog.mood;

import com.valreno.workwell.data.model.Flag;
import com.valreno.workwell.data.model.InspirationMemoryNote;

import kotlin.jvm.functions.Function1;

public final class MoodDiaryDetailFunction implements Function1 {
    // Selects which of the dialog's callbacks this function forwards to.
    public final int kind;
    public final MoodDiaryDetailDialog dialog;

    public MoodDiaryDetailFunction(MoodDiaryDetailDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p) {
        // Kind 0 expects an InspirationMemoryNote and any other kind a Flag; an argument of the
        // wrong type fails with ClassCastException at the cast.
        switch (kind) {
            case 0: return MoodDiaryDetailDialog.saveInspirationNote(dialog, (InspirationMemoryNote) p);
            default: return MoodDiaryDetailDialog.saveFlag(dialog, (Flag) p);
        }
    }
}

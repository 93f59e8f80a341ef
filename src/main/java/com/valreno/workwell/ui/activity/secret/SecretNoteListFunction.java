/*
 * Adapts six SecretNoteListActivity callbacks to Kotlin's Function1, so one class can serve as the
 * note click, edit and delete lambdas, the list observer and the text and number inputs, with the
 * index picking which. Each case casts its argument and returns the callback's result unchanged.
 */
package com.valreno.workwell.ui.activity.secret;

import com.valreno.workwell.data.model.SecretNote;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SecretNoteListFunction implements Function1 {
    // Selects which SecretNoteListActivity callback this function forwards to
    public final int index;
    public final SecretNoteListActivity activity;

    public SecretNoteListFunction(SecretNoteListActivity secretNoteListActivity, int index) {
        this.index = index;
        this.activity = secretNoteListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return SecretNoteListActivity.onNoteClicked(this.activity, (SecretNote) obj);
            case 1:
                return SecretNoteListActivity.handleNoteListUpdate(this.activity, (List) obj);
            case 2:
                return SecretNoteListActivity.handleTextInput(this.activity, (String) obj);
            case 3:
                {
                    // The Integer is unboxed here, so a null argument throws NullPointerException
                    // before the handler runs.
                    int intValue = (Integer) obj;
                    return SecretNoteListActivity.handleNumberValue(this.activity, intValue);
                }
            case 4:
                return SecretNoteListActivity.onNoteEditClicked(this.activity, (SecretNote) obj);
            // Index 5 and any unmatched value delete the given note.
            default:
                return SecretNoteListActivity.onNoteDeleteClicked(this.activity, (SecretNote) obj);
        }
    }
}

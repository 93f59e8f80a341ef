package com.valreno.workwell.ui.activity.secret;

import com.valreno.workwell.data.model.SecretNote;

import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * The argument type depends on the index: SecretNote for 0, 4 and the default, List for 1, String
 * for 2, Integer for 3.
 */
public final class SecretNoteListFunction implements Function1 {
    // Selects which SecretNoteListActivity callback this function forwards to
    public final int index;
    public final SecretNoteListActivity accountLogin;

    public SecretNoteListFunction(SecretNoteListActivity secretNoteListActivity, int i) {
        this.index = i;
        this.accountLogin = secretNoteListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return SecretNoteListActivity.onNoteClicked(this.accountLogin, (SecretNote) obj);
            case 1:
                return SecretNoteListActivity.handleNoteListUpdate(this.accountLogin, (List) obj);
            case 2:
                return SecretNoteListActivity.handleTextInput(this.accountLogin, (String) obj);
            case 3:
                {
                    // Unboxing throws NullPointerException on a null argument and
                    // ClassCastException on anything that is not an Integer.
                    int intValue = (Integer) obj;
                    return SecretNoteListActivity.handleNumberValue(this.accountLogin, intValue);
                }
            case 4:
                return SecretNoteListActivity.handleFifthNoteCallback(this.accountLogin, (SecretNote) obj);
            default:
                return SecretNoteListActivity.handleSixthNoteCallback(this.accountLogin, (SecretNote) obj);
        }
    }
}

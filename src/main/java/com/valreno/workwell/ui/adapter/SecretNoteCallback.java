/*
 * Zero-argument callback bound to a SecretNoteAdapter and one SecretNote. It invokes the edit-note
 * callback for kind 0 and the delete-note callback for any other kind, and returns its result.
 */
package com.valreno.workwell.ui.adapter;

import com.valreno.workwell.data.model.SecretNote;

import kotlin.jvm.functions.Function0;

public final class SecretNoteCallback implements Function0 {
    public final int kind;
    public final SecretNoteAdapter adapter;
    public final SecretNote note;

    public SecretNoteCallback(SecretNoteAdapter secretNoteAdapter, SecretNote secretNote, int kind) {
        this.kind = kind;
        this.adapter = secretNoteAdapter;
        this.note = secretNote;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SecretNoteAdapter.ViewHolder.editNoteCallback(this.adapter, this.note);
            // Any non-zero kind runs delete.
            default:
                return SecretNoteAdapter.ViewHolder.deleteNoteCallback(this.adapter, this.note);
        }
    }
}

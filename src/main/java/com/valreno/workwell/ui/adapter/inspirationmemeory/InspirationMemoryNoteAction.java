/*
 * A no-argument action bound to one note and its adapter, which runs the edit or the delete click
 * handler of InspirationMemoryNoteAdapter.ViewHolder when it is invoked.
 */
package com.valreno.workwell.ui.adapter.inspirationmemeory;

import com.valreno.workwell.data.model.InspirationMemoryNote;

public final class InspirationMemoryNoteAction implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final InspirationMemoryNoteAdapter adapter;
    public final InspirationMemoryNote note;

    public InspirationMemoryNoteAction(InspirationMemoryNoteAdapter adapter, InspirationMemoryNote note, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public Object invoke() {
        // Mode 0 goes to onEditClick, and 1 and every other value go to onDeleteClick, so only an
        // exact 0 avoids the delete path.
        switch (mode) {
            case 0:
                return InspirationMemoryNoteAdapter.ViewHolder.onEditClick(adapter, note);
            case 1:
            default:
                return InspirationMemoryNoteAdapter.ViewHolder.onDeleteClick(adapter, note);
        }
    }
}

/*
 * Bridges list and note events into InspirationMemoryActivity through a single Kotlin Function1
 * type. The selector fixed at construction chooses both the handler and the cast. Case 0 expects
 * the whole list, and cases 1 onward expect a single InspirationMemoryNote.
 */
package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.InspirationMemoryNote;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class InspirationMemoryCallback implements Function1 {
    public final int selector;
    public final InspirationMemoryActivity activity;

    public InspirationMemoryCallback(InspirationMemoryActivity inspirationMemoryActivity, int selector) {
        this.selector = selector;
        this.activity = inspirationMemoryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selectors above 2, and negatives, all reach onNoteDelete. A null argument passes
        // the casts and reaches the handler.
        switch (this.selector) {
            case 0:
                // Passing a non-List here, or a non-note in the other cases, throws
                // ClassCastException before any handler runs.
                return InspirationMemoryActivity.onListChanged(this.activity, (List) obj);
            case 1:
                return InspirationMemoryActivity.onNoteClick(this.activity, (InspirationMemoryNote) obj);
            case 2:
                return InspirationMemoryActivity.onNoteEdit(this.activity, (InspirationMemoryNote) obj);
            default:
                return InspirationMemoryActivity.onNoteDelete(this.activity, (InspirationMemoryNote) obj);
        }
    }
}

/*
 * Receives check-state changes from list rows and forwards them, with the bound adapter and row
 * item, to one of two static handlers. Kind 0 expects an AvailableDayAdapter and a Pair, and any
 * other kind expects a SecretNoteAdapter and a SecretNote.
 */
package com.valreno.workwell.ui.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valreno.workwell.data.model.SecretNote;

import kotlin.Pair;

public final class AvailableDayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    /**
     * Typed as Object because its real type depends on kind, and onCheckedChanged casts it.
     */
    public final Object item;

    public AvailableDayCheckedListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                AvailableDayAdapter.ViewHolder.handleDayChecked((AvailableDayAdapter) this.target, (Pair) this.item, compoundButton, isChecked);
                return;
            default:
                SecretNoteAdapter.ViewHolder.onCheckedChanged((SecretNoteAdapter) this.target, (SecretNote) this.item, compoundButton, isChecked);
                return;
        }
    }
}

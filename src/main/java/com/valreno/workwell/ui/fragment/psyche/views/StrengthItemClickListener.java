/*
 * Handles a row click in either the character strength or the values clarification selection list.
 * It forwards the item, view holder, owning layout, adapter and clicked view to that list's static
 * row handler. The fields are typed loosely so one class serves both lists, and the type code
 * decides how they are cast back.
 */
package com.valreno.workwell.ui.fragment.psyche.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valreno.workwell.model.StrengthItem;
import com.valreno.workwell.model.ValueItem;

public final class StrengthItemClickListener implements View.OnClickListener {
    // 0 handles a strength item, any other value a value item
    public final int type;
    /**
     * Held as Object and cast at click time. It must be a StrengthItem when type is 0 and a
     * ValueItem otherwise.
     */
    public final Object item;
    public final RecyclerView.ViewHolder holder;
    public final LinearLayout layout;
    public final RecyclerView.Adapter adapter;

    public StrengthItemClickListener(Object obj, RecyclerView.ViewHolder viewHolder, LinearLayout linearLayout, RecyclerView.Adapter adapter, int i) {
        this.type = i;
        this.item = obj;
        this.holder = viewHolder;
        this.layout = linearLayout;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each cast here runs only on click, so mismatched constructor arguments surface as a
        // ClassCastException when the row is tapped, not when the listener is built.
        switch (this.type) {
            case 0:
                CharacterStrengthSelectionView.StrengthsAdapter.StrengthViewHolder.handleItemClick((StrengthItem) this.item, (CharacterStrengthSelectionView.StrengthsAdapter.StrengthViewHolder) this.holder, (CharacterStrengthSelectionView) this.layout, (CharacterStrengthSelectionView.StrengthsAdapter) this.adapter, view);
                return;
            default:
                ValuesClarificationSelectionView.ValuesAdapter.ValueViewHolder.handleItemClick((ValueItem) this.item, (ValuesClarificationSelectionView.ValuesAdapter.ValueViewHolder) this.holder, (ValuesClarificationSelectionView) this.layout, (ValuesClarificationSelectionView.ValuesAdapter) this.adapter, view);
                return;
        }
    }
}

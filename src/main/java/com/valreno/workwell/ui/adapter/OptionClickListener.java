/*
 * Click listener shared by three option lists, where each kind gives the target and item fields a
 * different meaning. Kind 0 treats them as a DurationChipAdapter's view holder and the adapter
 * itself. Kind 1 treats them as a PresetOptionAdapter and a PresetOption. Any other kind treats
 * them as a TemplateOptionsAdapter's view holder and that adapter. Position is passed through
 * unchanged.
 */
package com.valreno.workwell.ui.adapter;

import android.view.View;

import com.valreno.workwell.model.PresetOption;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object item;

    public OptionClickListener(int position, Object target, int kind, Object item) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    /**
     * Duration-chip form: kind is fixed at 0, and the adapter goes in item rather than target,
     * matching the order in which the kind 0 branch casts them back.
     */
    public OptionClickListener(DurationChipAdapter.DurationViewHolder durationViewHolder, DurationChipAdapter durationChipAdapter, int position) {
        this.kind = 0;
        this.target = durationViewHolder;
        this.item = durationChipAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DurationChipAdapter.DurationViewHolder.handleDurationClick((DurationChipAdapter.DurationViewHolder) this.target, (DurationChipAdapter) this.item, this.position, view);
                return;
            case 1:
                PresetOption presetOption = (PresetOption) this.item;
                PresetOptionAdapter.ViewHolder.handleClick((PresetOptionAdapter) this.target, this.position, presetOption, view);
                return;
            default:
                TemplateOptionsAdapter templateOptionsAdapter = (TemplateOptionsAdapter) this.item;
                TemplateOptionsAdapter.OptionViewHolder.onRemoveClicked((TemplateOptionsAdapter.OptionViewHolder) this.target, this.position, templateOptionsAdapter, view);
                return;
        }
    }
}

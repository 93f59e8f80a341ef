/*
 * Connects the clicks on one template row to DecisionTemplatesAdapter's static handlers, giving
 * each the adapter and the row's SmallDecisionTemplate. Kind 0 is the template click, 1 is edit,
 * and any other kind is delete.
 */
package com.valreno.workwell.ui.adapter;

import android.view.View;

import com.valreno.workwell.data.model.SmallDecisionTemplate;

public final class DecisionTemplateClickListener implements View.OnClickListener {
    public final int kind;
    public final DecisionTemplatesAdapter adapter;
    public final SmallDecisionTemplate template;

    public DecisionTemplateClickListener(DecisionTemplatesAdapter decisionTemplatesAdapter, SmallDecisionTemplate smallDecisionTemplate, int kind) {
        this.kind = kind;
        this.adapter = decisionTemplatesAdapter;
        this.template = smallDecisionTemplate;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DecisionTemplatesAdapter.TemplateViewHolder.onTemplateClick(this.adapter, this.template, view);
                return;
            case 1:
                DecisionTemplatesAdapter.TemplateViewHolder.onEditClick(this.adapter, this.template, view);
                return;
            // An unexpected kind falls to delete, so a listener built with the wrong kind makes a
            // tap call the delete handler.
            default:
                DecisionTemplatesAdapter.TemplateViewHolder.onDeleteClick(this.adapter, this.template, view);
                return;
        }
    }
}

/*
 * Serves as the Kotlin Function1 for DecisionTemplatesFragment's single-value callbacks: the
 * template list as it changes, and a single SmallDecisionTemplate for update, selection, edit and
 * delete. The int from the constructor picks the handler once, and the untyped argument is cast to
 * match it.
 */
package com.valreno.workwell.ui.fragment.decision;

import com.valreno.workwell.data.model.SmallDecisionTemplate;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class DecisionTemplatesCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final DecisionTemplatesFragment fragment;

    public DecisionTemplatesCallback(DecisionTemplatesFragment decisionTemplatesFragment, int i) {
        this.handlerId = i;
        this.fragment = decisionTemplatesFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Case 0 takes a List, cast without its element type. Cases 1 to 3 and the default take a
        // SmallDecisionTemplate, and the default sends any id of 4 or more, or below 0, to
        // onDeleteRequested.
        switch (this.handlerId) {
            case 0:
                return DecisionTemplatesFragment.onTemplatesChanged(this.fragment, (List) obj);
            case 1:
                return DecisionTemplatesFragment.onTemplateUpdated(this.fragment, (SmallDecisionTemplate) obj);
            case 2:
                return DecisionTemplatesFragment.onTemplateSelected(this.fragment, (SmallDecisionTemplate) obj);
            case 3:
                return DecisionTemplatesFragment.onEditTemplate(this.fragment, (SmallDecisionTemplate) obj);
            default:
                return DecisionTemplatesFragment.onDeleteRequested(this.fragment, (SmallDecisionTemplate) obj);
        }
    }
}

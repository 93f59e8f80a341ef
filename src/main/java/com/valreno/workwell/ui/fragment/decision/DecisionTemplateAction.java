/*
 * Binds one SmallDecisionTemplate and its DecisionTemplatesFragment into a no-argument Kotlin
 * function. A caller can later trigger an edit or a delete for that exact template without being
 * given the template again.
 */
package com.valreno.workwell.ui.fragment.decision;

import com.valreno.workwell.data.model.SmallDecisionTemplate;

import kotlin.jvm.functions.Function0;

public final class DecisionTemplateAction implements Function0 {
    // Selects which fragment handler this action forwards to.
    public final int handlerId;
    public final DecisionTemplatesFragment fragment;
    public final SmallDecisionTemplate template;

    public DecisionTemplateAction(DecisionTemplatesFragment decisionTemplatesFragment, SmallDecisionTemplate smallDecisionTemplate, int i) {
        this.handlerId = i;
        this.fragment = decisionTemplatesFragment;
        this.template = smallDecisionTemplate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 calls onEditRequested and any other value calls onDeleteMenuSelected; both receive the
        // captured template, and the handler's result is returned.
        switch (this.handlerId) {
            case 0:
                return DecisionTemplatesFragment.onEditRequested(this.fragment, this.template);
            default:
                return DecisionTemplatesFragment.onDeleteMenuSelected(this.fragment, this.template);
        }
    }
}

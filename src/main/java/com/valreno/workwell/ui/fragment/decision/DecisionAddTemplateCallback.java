/*
 * Wraps two DecisionAddTemplateFragment handlers as a Kotlin Function1: one for choosing a
 * SmallDecisionStyle and one for removing an option identified by its integer position.
 */
package com.valreno.workwell.ui.fragment.decision;

import com.valreno.workwell.data.model.SmallDecisionStyle;

import kotlin.jvm.functions.Function1;

public final class DecisionAddTemplateCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final DecisionAddTemplateFragment fragment;

    public DecisionAddTemplateCallback(DecisionAddTemplateFragment decisionAddTemplateFragment, int i) {
        this.handlerId = i;
        this.fragment = decisionAddTemplateFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // For any value other than 0 the argument is unboxed from Integer, so a null throws
        // NullPointerException and a non-Integer throws ClassCastException.
        switch (this.handlerId) {
            case 0:
                return DecisionAddTemplateFragment.onStyleSelected(this.fragment, (SmallDecisionStyle) obj);
            default:
                return DecisionAddTemplateFragment.onRemoveOptionClick(this.fragment, ((Integer) obj).intValue());
        }
    }
}

/*
 * Funnels SmallDecisionActivity's one-argument callbacks through a single Kotlin Function1 type.
 * The selector fixed at construction picks the handler and the argument's cast: a template for
 * case 0 and the default, an option for case 1, and a Boolean for case 2.
 */
package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.SmallDecisionOption;
import com.valreno.workwell.data.model.SmallDecisionTemplate;

import kotlin.jvm.functions.Function1;

public final class SmallDecisionCallback implements Function1 {
    public final int selector;
    public final SmallDecisionActivity activity;

    public SmallDecisionCallback(SmallDecisionActivity smallDecisionActivity, int selector) {
        this.selector = selector;
        this.activity = smallDecisionActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return SmallDecisionActivity.onSelectedTemplateChanged(this.activity, (SmallDecisionTemplate) obj);
            case 1:
                return SmallDecisionActivity.onOptionAction(this.activity, (SmallDecisionOption) obj);
            case 2:
                // The Boolean stays boxed here, so null reaches onToggle without an unboxing
                // failure.
                return SmallDecisionActivity.onToggle(this.activity, (Boolean) obj);
            // Selectors above 2 and negatives land here and expect a SmallDecisionTemplate.
            default:
                return SmallDecisionActivity.onTemplateSelected(this.activity, (SmallDecisionTemplate) obj);
        }
    }
}

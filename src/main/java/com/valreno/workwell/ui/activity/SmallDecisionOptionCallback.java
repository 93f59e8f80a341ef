/*
 * Delivers a picked SmallDecisionOption to SmallDecisionActivity together with the template
 * captured at construction. The selector, also fixed at construction, decides which of four picker
 * handlers (wheel, grid, cards or crystal ball) receives it.
 */
package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.SmallDecisionOption;
import com.valreno.workwell.data.model.SmallDecisionTemplate;

import kotlin.jvm.functions.Function1;

public final class SmallDecisionOptionCallback implements Function1 {
    public final int selector;
    public final SmallDecisionActivity activity;
    /**
     * Captured once, so every option picked through this callback is reported against this same
     * template, even if the activity later selects another.
     */
    public final SmallDecisionTemplate template;

    public SmallDecisionOptionCallback(SmallDecisionActivity smallDecisionActivity, SmallDecisionTemplate smallDecisionTemplate, int selector) {
        this.selector = selector;
        this.activity = smallDecisionActivity;
        this.template = smallDecisionTemplate;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every case expects a SmallDecisionOption. Selectors above 2, and negatives, reach
        // onCrystalBallOptionPicked. A null option passes the cast unchanged.
        switch (this.selector) {
            case 0:
                // The stored template goes first, unchanged. Only the option comes from invoke's
                // argument.
                return SmallDecisionActivity.onWheelOptionPicked(this.activity, this.template, (SmallDecisionOption) obj);
            case 1:
                return SmallDecisionActivity.onGridOptionPicked(this.activity, this.template, (SmallDecisionOption) obj);
            case 2:
                return SmallDecisionActivity.onCardsOptionPicked(this.activity, this.template, (SmallDecisionOption) obj);
            default:
                return SmallDecisionActivity.onCrystalBallOptionPicked(this.activity, this.template, (SmallDecisionOption) obj);
        }
    }
}

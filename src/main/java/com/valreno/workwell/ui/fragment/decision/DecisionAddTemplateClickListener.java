/*
 * Routes clicks on the add-template screen to DecisionAddTemplateFragment, passing the fragment
 * and the clicked view: 0 adds an option and any other value cancels.
 */
package com.valreno.workwell.ui.fragment.decision;

import android.view.View;

public final class DecisionAddTemplateClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final DecisionAddTemplateFragment fragment;

    public DecisionAddTemplateClickListener(DecisionAddTemplateFragment decisionAddTemplateFragment, int i) {
        this.handlerId = i;
        this.fragment = decisionAddTemplateFragment;
    }

    @Override
    public final void onClick(View view) {
        // Because default covers every non-zero id, another button would need its own case placed
        // before it.
        switch (this.handlerId) {
            case 0:
                DecisionAddTemplateFragment.onAddOptionClick(this.fragment, view);
                return;
            default:
                DecisionAddTemplateFragment.onCancelClick(this.fragment, view);
                return;
        }
    }
}

/*
 * Routes a view click to one of three static handlers on the values clarification fragment. It
 * passes along the fragment fixed at construction and the clicked view, and the type code picks
 * the handler.
 */
package com.valreno.workwell.ui.fragment.psyche;

import android.view.View;

public final class ValuesClarificationClickListener implements View.OnClickListener {
    // Selects which button handler the click is passed to
    public final int type;
    public final ValuesClarificationFragment fragment;

    public ValuesClarificationClickListener(ValuesClarificationFragment valuesClarificationFragment, int i) {
        this.type = i;
        this.fragment = valuesClarificationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 goes to the selection-next handler and 1 to ranking completion. Every other code goes
        // to restart, so an unexpected code quietly restarts.
        switch (this.type) {
            case 0:
                ValuesClarificationFragment.selectionNextClicked(this.fragment, view);
                return;
            case 1:
                ValuesClarificationFragment.completeRankingClicked(this.fragment, view);
                return;
            default:
                ValuesClarificationFragment.restartButtonClicked(this.fragment, view);
                return;
        }
    }
}

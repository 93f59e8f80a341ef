/*
 * Forwards a click to one of three static WellnessFragment handlers, passing the fragment and the
 * clicked view. The int passed at construction chooses the handler.
 */
package com.valreno.workwell.ui.fragment;

import android.view.View;

public final class WellnessFragmentClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final WellnessFragment fragment;

    public WellnessFragmentClickListener(WellnessFragment wellnessFragment, int i) {
        this.handlerId = i;
        this.fragment = wellnessFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls openMoodCheck and 1 calls openMeditation; any other value, including
        // out-of-range ones, goes to openConsultationLink.
        switch (this.handlerId) {
            case 0:
                WellnessFragment.openMoodCheck(this.fragment, view);
                return;
            case 1:
                WellnessFragment.openMeditation(this.fragment, view);
                return;
            default:
                WellnessFragment.openConsultationLink(this.fragment, view);
                return;
        }
    }
}

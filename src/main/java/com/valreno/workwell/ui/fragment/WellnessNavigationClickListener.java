/*
 * Click listener for handlers that need only the clicked view: two static WellnessFragment
 * placeholder handlers, plus the start and restart handlers of the life balance wheel intro and
 * result fragments. No fragment is stored, so each handler receives the view alone.
 */
package com.valreno.workwell.ui.fragment;

import android.view.View;

import com.valreno.workwell.ui.fragment.psyche.life.LifeBalanceWheelIntroFragment;
import com.valreno.workwell.ui.fragment.psyche.life.LifeBalanceWheelResultFragment;

public final class WellnessNavigationClickListener implements View.OnClickListener {
    // Selects which static handler this listener forwards to.
    public final int handlerId;

    public WellnessNavigationClickListener(int i) {
        this.handlerId = i;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 2 are matched exactly; 3 and any other value go to the result fragment's
        // onRestartClicked.
        switch (this.handlerId) {
            case 0:
                WellnessFragment.onPlaceholderClickAlt(view);
                return;
            case 1:
                WellnessFragment.onPlaceholderClick(view);
                return;
            case 2:
                LifeBalanceWheelIntroFragment.onStartClicked(view);
                return;
            default:
                LifeBalanceWheelResultFragment.onRestartClicked(view);
                return;
        }
    }
}

/*
 * Forwards ValueAnimator frames on the wheel decision view to its fast spin or slow stop update
 * handler, chosen by a type code fixed at construction.
 */
package com.valreno.workwell.ui.view;

import android.animation.ValueAnimator;

public final class WheelDecisionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which animation handler receives the update
    public final int type;
    public final WheelDecisionView view;

    public WheelDecisionAnimatorListener(WheelDecisionView wheelDecisionView, int i) {
        this.type = i;
        this.view = wheelDecisionView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 drives the fast spin and every other code the slow stop, so each animator needs
        // its own listener instance built with the matching code.
        switch (this.type) {
            case 0:
                WheelDecisionView.onFastSpinUpdate(this.view, valueAnimator);
                return;
            default:
                WheelDecisionView.onSlowStopUpdate(this.view, valueAnimator);
                return;
        }
    }
}

/*
 * Forwards each frame of a ValueAnimator to one of five static update handlers on the crystal ball
 * decision view: glow, rotation, pulse scale, sparkle and scale. One class serves all five
 * animators, each built with its own code.
 */
package com.valreno.workwell.ui.view;

import android.animation.ValueAnimator;

public final class CrystalBallAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which animation handler receives the update
    public final int type;
    public final CrystalBallDecisionView view;

    public CrystalBallAnimatorListener(CrystalBallDecisionView crystalBallDecisionView, int i) {
        this.type = i;
        this.view = crystalBallDecisionView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Codes 0 to 3 pick glow, rotation, pulse scale and sparkle. Every other code lands on the
        // plain scale handler, so an out-of-range code drives scale updates without error.
        switch (this.type) {
            case 0:
                CrystalBallDecisionView.onGlowUpdate(this.view, valueAnimator);
                return;
            case 1:
                CrystalBallDecisionView.onRotationUpdate(this.view, valueAnimator);
                return;
            case 2:
                CrystalBallDecisionView.onPulseScaleUpdate(this.view, valueAnimator);
                return;
            case 3:
                CrystalBallDecisionView.onSparkleUpdate(this.view, valueAnimator);
                return;
            default:
                CrystalBallDecisionView.onScaleUpdate(this.view, valueAnimator);
                return;
        }
    }
}

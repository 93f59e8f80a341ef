/*
 * Forwards ValueAnimator frames on the time picker view to either the scroll or the snap animation
 * handler, picked by the type code given at construction.
 */
package com.valreno.workwell.ui.view;

import android.animation.ValueAnimator;

public final class TimePickerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which animation handler receives the update
    public final int type;
    public final TimePickerView view;

    public TimePickerAnimatorListener(TimePickerView timePickerView, int i) {
        this.type = i;
        this.view = timePickerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only 0 selects scrolling. Every other code applies the snap animation.
        switch (this.type) {
            case 0:
                TimePickerView.applyScrollAnimation(this.view, valueAnimator);
                return;
            default:
                TimePickerView.applySnapAnimation(this.view, valueAnimator);
                return;
        }
    }
}

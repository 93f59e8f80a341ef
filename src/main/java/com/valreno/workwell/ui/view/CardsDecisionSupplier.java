/*
 * Zero-argument Kotlin callback that runs one of two card click handlers on the view captured at
 * construction and returns that handler's result.
 */
package com.valreno.workwell.ui.view;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CardsDecisionSupplier implements Function0 {
    // Selects which card handler is invoked
    public final int type;
    public final View view;

    public CardsDecisionSupplier(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Type 0 runs the plain card click. Any other code runs the after-flip click.
        switch (this.type) {
            case 0:
                return CardsDecisionView.clickCardView(this.view);
            default:
                return CardsDecisionView.clickCardAfterFlip(this.view);
        }
    }
}

/*
 * Adapts a two-argument Kotlin callback, taking a check-in item and a Double, to one of two static
 * handlers on the home fragment. The type code chosen at construction picks the handler, and the
 * handler's result is returned.
 */
package com.valreno.workwell.ui.fragment.home;

import com.valreno.workwell.data.model.CheckInItem;

import kotlin.jvm.functions.Function2;

public final class HomeCheckInHandler implements Function2 {
    // Selects which fragment handler the check-in is passed to
    public final int type;
    public final WorkWellFragment fragment;

    public HomeCheckInHandler(WorkWellFragment workWellFragment, int i) {
        this.type = i;
        this.fragment = workWellFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Type 0 takes the dialog path. Every other code, including negatives, falls to the value
        // path.
        switch (this.type) {
            case 0:
                // Both arguments are cast without a check, so anything other than a CheckInItem
                // and a Double throws ClassCastException here.
                return WorkWellFragment.recordCheckInFromDialog(this.fragment, (CheckInItem) obj, (Double) obj2);
            default:
                return WorkWellFragment.recordCheckInValue(this.fragment, (CheckInItem) obj, (Double) obj2);
        }
    }
}

/*
 * Stateless one-argument Kotlin function that maps a pattern lock point to its index text.
 */
package com.valreno.workwell.ui.view;

import kotlin.jvm.functions.Function1;

public final class PatternLockPointFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return PatternLockView.pointIndexText((PatternLockView.Point) obj);
    }
}

package com.valreno.workwell.ui.view;

import d4.l_2;

/**
 * Maps a pattern point to its index text, so obj must be a PatternLockView.Point.
 */
public final class PatternLockPointFunction implements l_2 {
    @Override // d4.l_2
    public final Object invoke(Object obj) {
        return PatternLockView.pointIndexText((PatternLockView.Point) obj);
    }
}

/*
 * Turns CheckInCustomCreateFragment's static selection handlers into a Kotlin Function1. A picked
 * date arrives as a Long, and a colour or icon arrives as a String; the handler's return value is
 * passed back to the caller.
 */
package com.valreno.workwell.ui.fragment.checkin;

import kotlin.jvm.functions.Function1;

public final class CheckInCustomCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final CheckInCustomCreateFragment fragment;

    public CheckInCustomCallback(CheckInCustomCreateFragment checkInCustomCreateFragment, int i) {
        this.handlerId = i;
        this.fragment = checkInCustomCreateFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 expects a Long, 1 a colour String, and any other value an icon String. A wrong
        // argument type fails at the cast with ClassCastException.
        switch (this.handlerId) {
            case 0:
                return CheckInCustomCreateFragment.onCustomDateSelected(this.fragment, (Long) obj);
            case 1:
                return CheckInCustomCreateFragment.onColorSelected(this.fragment, (String) obj);
            default:
                return CheckInCustomCreateFragment.onIconSelected(this.fragment, (String) obj);
        }
    }
}

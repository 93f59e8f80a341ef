package com.valreno.workwell.ui.activity;

import kotlin.jvm.functions.Function1;

/**
 * Two toggle handlers; the argument must be a non-null Boolean, or unboxing throws.
 */
public final class DarkModeToggleCallback implements Function1 {
    public final int selector;
    public final DarkModeActivity activity;

    public DarkModeToggleCallback(DarkModeActivity darkModeActivity, int i) {
        this.selector = i;
        this.activity = darkModeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 picks onFirstToggle; any other value picks onSecondToggle.
        switch (this.selector) {
            case 0:
                return DarkModeActivity.onFirstToggle(this.activity, ((Boolean) obj).booleanValue());
            default:
                return DarkModeActivity.onSecondToggle(this.activity, ((Boolean) obj).booleanValue());
        }
    }
}

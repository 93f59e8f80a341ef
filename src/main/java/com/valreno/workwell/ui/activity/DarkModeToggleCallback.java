/*
 * Forwards switch changes from the dark mode screen to DarkModeActivity as a Kotlin Function1 that
 * takes a boxed Boolean. The selector fixed at construction picks the follow-system handler or the
 * dark-mode handler.
 */
package com.valreno.workwell.ui.activity;

import kotlin.jvm.functions.Function1;

public final class DarkModeToggleCallback implements Function1 {
    public final int selector;
    public final DarkModeActivity activity;

    public DarkModeToggleCallback(DarkModeActivity darkModeActivity, int selector) {
        this.selector = selector;
        this.activity = darkModeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 picks onFollowSystemToggle; any other value picks onDarkModeToggle.
        switch (this.selector) {
            case 0:
                // Unboxing throws NullPointerException if null is passed, in either case.
                return DarkModeActivity.onFollowSystemToggle(this.activity, ((Boolean) obj).booleanValue());
            default:
                return DarkModeActivity.onDarkModeToggle(this.activity, ((Boolean) obj).booleanValue());
        }
    }
}

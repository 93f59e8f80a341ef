/*
 * Adapts WellnessFragment's static handlers to a Kotlin single-argument function, so the fragment
 * can be handed over where a lambda is expected. The untyped argument is cast to the type the
 * chosen handler takes, and the handler's result is returned as is.
 */
package com.valreno.workwell.ui.fragment;

import com.valreno.workwell.data.model.MoodDiary;
import com.valreno.workwell.data.model.MoodType;

import kotlin.jvm.functions.Function1;

public final class WellnessFragmentCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final WellnessFragment fragment;

    public WellnessFragmentCallback(WellnessFragment wellnessFragment, int i) {
        this.handlerId = i;
        this.fragment = wellnessFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // With 0 the argument must be a MoodDiary, and otherwise a MoodType; a mismatched object
        // raises ClassCastException at the cast.
        switch (this.handlerId) {
            case 0:
                return WellnessFragment.onMoodDiarySaved(this.fragment, (MoodDiary) obj);
            default:
                return WellnessFragment.onMoodSelected(this.fragment, (MoodType) obj);
        }
    }
}

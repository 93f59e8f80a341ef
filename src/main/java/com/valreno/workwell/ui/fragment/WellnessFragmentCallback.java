package com.valreno.workwell.ui.fragment;

import com.valreno.workwell.data.model.MoodDiary;
import com.valreno.workwell.data.model.MoodType;

import functions.ValueChangeCallback;

/**
 * Untyped callback in which each id expects its own argument type. A value of the wrong type fails
 * at the cast.
 */
public final class WellnessFragmentCallback implements ValueChangeCallback {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final WellnessFragment fragment;

    public WellnessFragmentCallback(WellnessFragment wellnessFragment, int i) {
        this.handlerId = i;
        this.fragment = wellnessFragment;
    }

    @Override // functions.ValueChangeCallback
    public final Object invoke(Object obj) {
        switch (this.handlerId) {
            case 0:
                // Throws ClassCastException unless the value is a MoodDiary.
                return WellnessFragment.onMoodDiarySaved(this.fragment, (MoodDiary) obj);
            // Every nonzero id reads the value as a MoodType.
            default:
                return WellnessFragment.onMoodSelected(this.fragment, (MoodType) obj);
        }
    }
}

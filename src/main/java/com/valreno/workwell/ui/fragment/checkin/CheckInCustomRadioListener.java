/*
 * Forwards RadioGroup checked-change events, with the group and the newly checked button id, to
 * one of two static handlers on CheckInCustomCreateFragment. Type selection handles 0, and
 * frequency selection handles every other value.
 */
package com.valreno.workwell.ui.fragment.checkin;

import android.widget.RadioGroup;

public final class CheckInCustomRadioListener implements RadioGroup.OnCheckedChangeListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final CheckInCustomCreateFragment fragment;

    public CheckInCustomRadioListener(CheckInCustomCreateFragment checkInCustomCreateFragment, int i) {
        this.handlerId = i;
        this.fragment = checkInCustomCreateFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The switch reads the listener's own handlerId, not the radio id i, which is passed
        // through untouched.
        switch (this.handlerId) {
            case 0:
                CheckInCustomCreateFragment.onTypeRadioChecked(this.fragment, radioGroup, i);
                return;
            default:
                CheckInCustomCreateFragment.onFrequencyRadioChecked(this.fragment, radioGroup, i);
                return;
        }
    }
}

/*
 * Forwards checked-state changes of a compound button to
 * MeditationSettingsDialog.onLoopSwitchChanged. It holds no state, so one instance can serve any
 * button.
 */
package com.valreno.workwell.ui.dialog;

import android.widget.CompoundButton;

public final class MeditationSettingsCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    public MeditationSettingsCheckListener() {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MeditationSettingsDialog.onLoopSwitchChanged(buttonView, isChecked);
    }
}

/*
 * Sends clicks on the settings screen's two buttons to TomatoClockSettingActivity's static
 * handlers: kind 0 resets, and any other kind saves.
 */
package com.valreno.workwell.ui.activity.tomato;

import android.view.View;

public final class TomatoClockSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final TomatoClockSettingActivity activity;

    public TomatoClockSettingClickListener(TomatoClockSettingActivity tomatoClockSettingActivity, int kind) {
        this.kind = kind;
        this.activity = tomatoClockSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TomatoClockSettingActivity.onResetClick(this.activity, view);
                return;
            // The default covers every non-zero kind, so a listener built with an unexpected kind
            // acts as the save button.
            default:
                TomatoClockSettingActivity.onSaveClick(this.activity, view);
                return;
        }
    }
}

package com.valreno.workwell.ui.activity.secret;

import android.view.View;

/**
 * Click listener bound to a SecretNoteSettingsActivity. Index 0 runs the toolbar handler and any
 * other index runs the change password handler.
 */
public final class SecretNoteSettingsClickListener implements View.OnClickListener {
    // Selects which SecretNoteSettingsActivity handler this listener forwards to
    public final int index;
    public final SecretNoteSettingsActivity activity;

    public SecretNoteSettingsClickListener(SecretNoteSettingsActivity secretNoteSettingsActivity, int index) {
        this.index = index;
        this.activity = secretNoteSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SecretNoteSettingsActivity.onNavigationClicked(this.activity, view);
                return;
            // Negative and out-of-range indexes also land here.
            default:
                SecretNoteSettingsActivity.onChangePasswordClicked(this.activity, view);
                return;
        }
    }
}

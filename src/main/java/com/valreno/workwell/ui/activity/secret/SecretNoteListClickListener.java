package com.valreno.workwell.ui.activity.secret;

import android.view.View;

/**
 * One listener class covers seven SecretNoteListActivity views. Index 0 handles the sort popup's
 * options and 1 to 6 call the other views' handlers.
 */
public final class SecretNoteListClickListener implements View.OnClickListener {
    // Selects which SecretNoteListActivity handler this listener forwards to
    public final int index;
    public final SecretNoteListActivity activity;

    public SecretNoteListClickListener(SecretNoteListActivity secretNoteListActivity, int index) {
        this.index = index;
        this.activity = secretNoteListActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SecretNoteListActivity.onViewModeOptionClicked(this.activity, view);
                return;
            case 1:
                SecretNoteListActivity.onNavigationClicked(this.activity, view);
                return;
            case 2:
                SecretNoteListActivity.onSortClicked(this.activity, view);
                return;
            case 3:
                SecretNoteListActivity.onSearchClicked(this.activity, view);
                return;
            case 4:
                SecretNoteListActivity.onNewNoteClicked(this.activity, view);
                return;
            case 5:
                SecretNoteListActivity.onBatchDeleteClicked(this.activity, view);
                return;
            // Index 6 and any value outside 0 to 5 reach onSettingsClicked. A mistyped index
            // calls it silently instead of failing.
            default:
                SecretNoteListActivity.onSettingsClicked(this.activity, view);
                return;
        }
    }
}

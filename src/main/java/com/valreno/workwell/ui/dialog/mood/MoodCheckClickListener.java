/*
 * Forwards a view click, with its dialog and view, to one of two static handlers on
 * MoodCheckDialog, chosen by the kind given at construction.
 */
package com.valreno.workwell.ui.dialog.mood;

import android.view.View;

public final class MoodCheckClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final MoodCheckDialog dialog;

    public MoodCheckClickListener(MoodCheckDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 submits; any other value closes.
        switch (kind) {
            case 0: MoodCheckDialog.onSubmitClicked(dialog, view); break;
            default: MoodCheckDialog.onCloseClicked(dialog, view);
        }
    }
}

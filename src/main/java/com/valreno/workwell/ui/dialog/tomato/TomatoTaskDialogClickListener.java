/*
 * Routes a view click to one of three static TomatoTaskDialog handlers (save, cancel, close),
 * passing the dialog and the clicked view. The constructor's int fixes the handler once for each
 * instance.
 */
package com.valreno.workwell.ui.dialog.tomato;

import android.view.View;

public final class TomatoTaskDialogClickListener implements View.OnClickListener {
    // Selects which dialog handler this listener forwards to.
    public final int handlerId;
    public final TomatoTaskDialog dialog;

    public TomatoTaskDialogClickListener(TomatoTaskDialog tomatoTaskDialog, int i) {
        this.handlerId = i;
        this.dialog = tomatoTaskDialog;
    }

    @Override
    public final void onClick(View view) {
        // A handlerId of 0 saves and 1 cancels; any other number, not just 2, goes to
        // onCloseClick.
        switch (this.handlerId) {
            case 0:
                TomatoTaskDialog.onSaveClick(this.dialog, view);
                return;
            case 1:
                TomatoTaskDialog.onCancelClick(this.dialog, view);
                return;
            default:
                TomatoTaskDialog.onCloseClick(this.dialog, view);
                return;
        }
    }
}

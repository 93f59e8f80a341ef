/*
 * Sends a button click in ProjectTagDialog to its save or cancel handler, chosen by a mode fixed
 * at construction, along with the dialog and clicked view.
 */
package com.valreno.workwell.ui.dialog;

import android.view.View;

public final class ProjectTagClickListener implements View.OnClickListener {

    public final int mode;
    public final ProjectTagDialog dialog;

    public ProjectTagClickListener(ProjectTagDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 saves, while 1 and any other value cancel; the order is the reverse of
        // CheckInClickListener.
        switch (mode) {
            case 0:
                ProjectTagDialog.onSaveClicked(dialog, view);
                break;
            case 1:
            default:
                ProjectTagDialog.onCancelClicked(dialog, view);
                break;
        }
    }
}

/*
 * Routes a click in CheckInDialog to its cancel or save handler according to the mode captured
 * when the listener was built.
 */
package com.valreno.workwell.ui.dialog.checkin;

import android.view.View;

public final class CheckInClickListener implements View.OnClickListener {

    public final int mode;
    public final CheckInDialog dialog;

    public CheckInClickListener(CheckInDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Here mode 0 cancels and mode 1 or any other value saves, unlike ProjectTagClickListener,
        // where 0 saves.
        switch (mode) {
            case 0:
                CheckInDialog.onCancelClicked(dialog, view);
                break;
            case 1:
            default:
                CheckInDialog.onSaveClicked(dialog, view);
                break;
        }
    }
}

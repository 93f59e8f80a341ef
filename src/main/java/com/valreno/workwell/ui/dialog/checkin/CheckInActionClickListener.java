/*
 * Dispatches a click in CheckInActionDialog to dismissal or to the check-in action, picked by the
 * mode stored at construction.
 */
package com.valreno.workwell.ui.dialog.checkin;

import android.view.View;

public final class CheckInActionClickListener implements View.OnClickListener {

    public final int mode;
    public final CheckInActionDialog dialog;

    public CheckInActionClickListener(CheckInActionDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 dismisses, and 1 or any unexpected value performs the check-in, so the default is
        // the check-in path.
        switch (mode) {
            case 0:
                CheckInActionDialog.onDismissClick(dialog, view);
                break;
            case 1:
            default:
                CheckInActionDialog.onCheckInClick(dialog, view);
                break;
        }
    }
}

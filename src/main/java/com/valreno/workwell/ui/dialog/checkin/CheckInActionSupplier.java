/*
 * A no-argument action on CheckInActionDialog that records a check-in either as complete or
 * without a value, depending on mode.
 */
package com.valreno.workwell.ui.dialog.checkin;

public final class CheckInActionSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final CheckInActionDialog dialog;

    public CheckInActionSupplier(CheckInActionDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        // Mode 0 calls checkInComplete, while 1 and any other value call checkInWithoutValue; the
        // result is returned.
        switch (mode) {
            case 0:
                return CheckInActionDialog.checkInComplete(dialog);
            case 1:
            default:
                return CheckInActionDialog.checkInWithoutValue(dialog);
        }
    }
}

/*
 * Click listener for the two garden dialogs. It holds the Dialog and hands it, with the clicked
 * view, to the watering handler for 0 or to the guide handler for any other id.
 */
package com.valreno.workwell.ui.fragment.home;

import android.app.Dialog;
import android.view.View;

public final class DigitalGardenDialogClickListener implements View.OnClickListener {
    // Selects which dialog handler this listener forwards to.
    public final int handlerId;
    public final Dialog dialog;

    public DigitalGardenDialogClickListener(Dialog dialog, int i) {
        this.handlerId = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                DigitalGardenFragment.dismissWateringDialogOnClick(this.dialog, view);
                return;
            default:
                DigitalGardenFragment.dismissGuideDialogOnClick(this.dialog, view);
                return;
        }
    }
}

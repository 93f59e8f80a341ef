/*
 * Routes a Material ChipGroup checked-change event to one of three static handlers on
 * TomatoTaskDialog, passing the dialog, the group and the newly checked id. One listener class
 * serves several chip groups, and the number given to the constructor fixes each instance to one
 * handler.
 */
package com.valreno.workwell.ui.dialog.tomato;

import com.google.android.material.chip.ChipGroup;

public final class TomatoTaskDialogChipListener implements ChipGroup.OnCheckedChangeListener {
    // Selects which dialog handler this listener forwards to.
    public final int handlerId;
    public final TomatoTaskDialog dialog;

    public TomatoTaskDialogChipListener(TomatoTaskDialog tomatoTaskDialog, int i) {
        this.handlerId = i;
        this.dialog = tomatoTaskDialog;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int i) {
        // Only 0 and 1 are matched exactly; every other id, such as 2 or -1, reaches
        // onTaskTypeChecked.
        switch (this.handlerId) {
            case 0:
                TomatoTaskDialog.onBackgroundMusicChecked(this.dialog, chipGroup, i);
                return;
            case 1:
                TomatoTaskDialog.onReminderTypeChecked(this.dialog, chipGroup, i);
                return;
            default:
                TomatoTaskDialog.onTaskTypeChecked(this.dialog, chipGroup, i);
                return;
        }
    }
}

/*
 * One click listener class serves seven buttons or layouts of FlagDialog: the start and end dates,
 * save and cancel, and the to-do and study-plan links, each picked by a fixed mode.
 */
package com.valreno.workwell.ui.dialog.flag;

import android.view.View;

public final class FlagClickListener implements View.OnClickListener {

    public final int mode;
    public final FlagDialog dialog;

    public FlagClickListener(FlagDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Modes 0 and 1 both concern the start date, through the field and its enclosing layout,
        // so either tap opens the same kind of action via separate handlers.
        switch (mode) {
            case 0:
                FlagDialog.onStartDateClicked(dialog, view);
                break;
            case 1:
                FlagDialog.onStartDateLayoutClicked(dialog, view);
                break;
            case 2:
                FlagDialog.onEndDateClicked(dialog, view);
                break;
            case 3:
                FlagDialog.onSaveClicked(dialog, view);
                break;
            case 4:
                FlagDialog.onCancelClicked(dialog, view);
                break;
            case 5:
                FlagDialog.onTodoLinkClicked(dialog, view);
                break;
            // Mode 6 and any out-of-range value, negatives included, land on the study-plan link
            // handler.
            case 6:
            default:
                FlagDialog.onStudyPlanLinkClicked(dialog, view);
                break;
        }
    }
}

/*
 * Forwards a view click, with the dialog and the clicked view, to one of four static handlers on
 * StudyPlanDialog, so one class serves the date, save and cancel buttons.
 */
package com.valreno.workwell.ui.dialog.plan;

import android.view.View;

public final class StudyPlanClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final StudyPlanDialog dialog;

    public StudyPlanClickListener(StudyPlanDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 pick start date, end date and save; any other value cancels.
        switch (kind) {
            case 0: StudyPlanDialog.onStartDateClicked(dialog, view); break;
            case 1: StudyPlanDialog.onEndDateClicked(dialog, view); break;
            case 2: StudyPlanDialog.onSaveClicked(dialog, view); break;
            default: StudyPlanDialog.onCancelClicked(dialog, view);
        }
    }
}

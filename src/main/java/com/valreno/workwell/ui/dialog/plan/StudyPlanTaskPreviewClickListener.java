/*
 * Forwards a click, with the dialog and the clicked view, to the close or edit handler of
 * StudyPlanTaskPreviewDialog, chosen by the kind set at construction.
 */
package com.valreno.workwell.ui.dialog.plan;

import android.view.View;

public final class StudyPlanTaskPreviewClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final StudyPlanTaskPreviewDialog dialog;

    public StudyPlanTaskPreviewClickListener(StudyPlanTaskPreviewDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 closes; every other value edits.
        switch (kind) {
            case 0: StudyPlanTaskPreviewDialog.handleCloseButtonClick(dialog, view); break;
            default: StudyPlanTaskPreviewDialog.handleEditButtonClick(dialog, view);
        }
    }
}

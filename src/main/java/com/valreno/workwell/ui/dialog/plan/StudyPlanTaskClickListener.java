/*
 * Routes clicks from StudyPlanTaskDialog's views to its static handlers, passing the dialog and
 * the clicked view; the kind fixed at construction picks the handler.
 */
package com.valreno.workwell.ui.dialog.plan;

import android.view.View;

public final class StudyPlanTaskClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers this listener forwards to.
    public final int kind;
    public final StudyPlanTaskDialog dialog;

    public StudyPlanTaskClickListener(StudyPlanTaskDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 pick date, save and cancel; 3 and any other value open the tomato link.
        switch (kind) {
            case 0: StudyPlanTaskDialog.onPickDateClicked(dialog, view); break;
            case 1: StudyPlanTaskDialog.onSaveClicked(dialog, view); break;
            case 2: StudyPlanTaskDialog.onCancelClicked(dialog, view); break;
            default: StudyPlanTaskDialog.onTomatoLinkClicked(dialog, view);
        }
    }
}

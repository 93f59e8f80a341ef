/*
 * Adapts one-argument callbacks for StudyPlanTaskDialog, casting the argument to what the chosen
 * static handler takes and returning its result.
 */
package com.valreno.workwell.ui.dialog.plan;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class StudyPlanTaskCallback implements Function1 {
    // Selects which of the dialog's callbacks this function forwards to.
    public final int kind;
    public final StudyPlanTaskDialog dialog;

    public StudyPlanTaskCallback(StudyPlanTaskDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p) {
        // Kind 0 takes a List of selected tomato tasks, 1 a Long date, and any other value an
        // Integer custom duration.
        switch (kind) {
            case 0: return StudyPlanTaskDialog.onTomatoTasksSelected(dialog, (List) p);
            case 1: return StudyPlanTaskDialog.onDateSelected(dialog, (Long) p);
            default: return StudyPlanTaskDialog.onCustomDurationSelected(dialog, (Integer) p);
        }
    }
}

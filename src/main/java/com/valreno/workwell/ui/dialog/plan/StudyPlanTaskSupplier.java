package com.valreno.workwell.ui.dialog.plan;

import functions.CheckInListener;

/**
 * Holds no state. Each call returns whatever the static unitResult gives.
 */
public final class StudyPlanTaskSupplier implements CheckInListener {
    @Override
    public final Object invoke() {
        return StudyPlanTaskDialog.unitResult();
    }
}

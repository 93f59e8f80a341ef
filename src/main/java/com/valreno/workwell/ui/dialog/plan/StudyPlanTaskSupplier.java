/*
 * Stateless no-argument function that returns StudyPlanTaskDialog.unitResult() each time it is
 * invoked.
 */
package com.valreno.workwell.ui.dialog.plan;

import kotlin.jvm.functions.Function0;

public final class StudyPlanTaskSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return StudyPlanTaskDialog.unitResult();
    }
}

/*
 * Receives a picked date in milliseconds and passes it, with the calendar, flag and dialog
 * captured at construction, to StudyPlanDialog.createDatePickerCallback.
 */
package com.valreno.workwell.ui.dialog.plan;

import kotlin.jvm.functions.Function1;

import java.util.Calendar;

public final class StudyPlanDateCallback implements Function1 {
    public final Calendar calendar;
    public final boolean checked;
    public final StudyPlanDialog dialog;

    public StudyPlanDateCallback(Calendar calendar, boolean checked, StudyPlanDialog dialog) {
        this.calendar = calendar;
        this.checked = checked;
        this.dialog = dialog;
    }

    @Override public final Object invoke(Object p) {
        // The argument must be a Long or null; any other type throws ClassCastException.
        Long dateMillis = (Long) p;
        return StudyPlanDialog.createDatePickerCallback(calendar, checked, dialog, dateMillis);
    }
}

/*
 * One-argument Kotlin callback that receives a StudyPlanTask and hands it, with the id captured at
 * construction, to the study plan task handler of the calendar mode or view mode schedule
 * fragment.
 */
package com.valreno.workwell.ui.fragment.schedule;

import androidx.fragment.app.Fragment;

import com.valreno.workwell.data.model.StudyPlanTask;

import kotlin.jvm.functions.Function1;

public final class EditStudyPlanTaskFunction implements Function1 {
    // 0 targets the calendar mode fragment, any other value the view mode fragment
    public final int type;
    public final Fragment fragment;
    /**
     * Fixed when the callback is created, so every invocation passes this same id alongside
     * whatever task arrives.
     */
    public final long id;

    /**
     * The id comes before the type code. Both are numeric, so check the order when constructing.
     */
    public EditStudyPlanTaskFunction(Fragment fragment, long j, int i) {
        this.type = i;
        this.fragment = fragment;
        this.id = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return ScheduleCalendarModeFragment$showEditStudyPlanTaskDialog$1.onStudyPlanTaskSaved((ScheduleCalendarModeFragment) this.fragment, this.id, (StudyPlanTask) obj);
            default:
                return ScheduleViewModeFragment$showEditStudyPlanTaskDialog$1.updateStudyPlanTask((ScheduleViewModeFragment) this.fragment, this.id, (StudyPlanTask) obj);
        }
    }
}

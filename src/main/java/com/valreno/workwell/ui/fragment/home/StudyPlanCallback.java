/*
 * Adapts StudyPlanFragment's one-argument handlers to a Kotlin Function1: clicking, editing,
 * deleting and inserting a StudyPlan, finding a plan's task progress, and receiving the plan list.
 * The constructor's handlerId picks the handler, and invoke casts the argument and returns
 * whatever that handler returns.
 */
package com.valreno.workwell.ui.fragment.home;

import com.valreno.workwell.data.model.StudyPlan;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class StudyPlanCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final StudyPlanFragment fragment;

    public StudyPlanCallback(StudyPlanFragment studyPlanFragment, int handlerId) {
        this.handlerId = handlerId;
        this.fragment = studyPlanFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Ids 0 to 4 all take a StudyPlan; only the default, reached by 5 or any other value,
        // takes a List. A plan passed with id 5 therefore throws ClassCastException.
        switch (this.handlerId) {
            case 0:
                return StudyPlanFragment.onPlanClicked(this.fragment, (StudyPlan) obj);
            case 1:
                return StudyPlanFragment.onEditRequested(this.fragment, (StudyPlan) obj);
            case 2:
                return StudyPlanFragment.requestDeletePlan(this.fragment, (StudyPlan) obj);
            case 3:
                return StudyPlanFragment.findTaskProgress(this.fragment, (StudyPlan) obj);
            case 4:
                return StudyPlanFragment.insertNewPlan(this.fragment, (StudyPlan) obj);
            default:
                return StudyPlanFragment.onPlansChanged(this.fragment, (List) obj);
        }
    }
}

/*
 * A no-argument action holding one study plan and its list adapter, which triggers either editing
 * or deletion through StudyPlanListAdapter.ViewHolder.
 */
package com.valreno.workwell.ui.adapter.studyplan;

import com.valreno.workwell.data.model.StudyPlan;

public final class StudyPlanAction implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final StudyPlanListAdapter adapter;
    public final StudyPlan plan;

    public StudyPlanAction(StudyPlanListAdapter adapter, StudyPlan plan, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public Object invoke() {
        // Mode 0 edits the plan, while 1 and any other value delete it; whatever the handler
        // returns is passed back.
        switch (mode) {
            case 0:
                return StudyPlanListAdapter.ViewHolder.editPlan(adapter, plan);
            case 1:
            default:
                return StudyPlanListAdapter.ViewHolder.deletePlan(adapter, plan);
        }
    }
}

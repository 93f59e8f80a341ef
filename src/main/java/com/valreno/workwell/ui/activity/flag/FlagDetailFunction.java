/*
 * Adapts Kotlin Function1 callbacks to FlagDetailActivity handlers that take a Task or a
 * StudyPlan, casting the argument to the type the id implies and returning the handler's result.
 */
package com.valreno.workwell.ui.activity.flag;

import com.valreno.workwell.data.model.StudyPlan;
import com.valreno.workwell.data.model.Task;

import kotlin.jvm.functions.Function1;

public final class FlagDetailFunction implements Function1 {

    public final int id;
    public final FlagDetailActivity activity;

    public FlagDetailFunction(FlagDetailActivity flagDetailActivity, int id) {
        this.id = id;
        this.activity = flagDetailActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Id 1 expects a StudyPlan, while 0 and every other id expect a Task; passing the wrong
        // model type throws ClassCastException.
        switch (this.id) {
            case 0:
                // Case 0 is the edit callback of the task preview that showTaskPreview opens.
                return FlagDetailActivity.onTaskClick(this.activity, (Task) value);
            case 1:
                return FlagDetailActivity.onStudyPlanSelected(this.activity, (StudyPlan) value);
            default:
                return FlagDetailActivity.onTaskSelected(this.activity, (Task) value);
        }
    }
}

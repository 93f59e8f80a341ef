package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.StudyPlanTask;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Eleven one-argument handlers for the plan detail screen, told apart only by the selector.
 */
public final class StudyPlanDetailCallback implements Function1 {
    public final int selector;
    public final StudyPlanDetailActivity activity;

    public StudyPlanDetailCallback(StudyPlanDetailActivity studyPlanDetailActivity, int i) {
        this.selector = i;
        this.activity = studyPlanDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 6 and 7 expect a List; every other case expects a StudyPlanTask. Selectors above
        // 9, and negatives, reach onNinthTaskAction. A wrong type throws ClassCastException, while
        // null passes through to the handler.
        switch (this.selector) {
            case 0:
                return StudyPlanDetailActivity.onFirstTaskAction(this.activity, (StudyPlanTask) obj);
            case 1:
                return StudyPlanDetailActivity.onSecondTaskAction(this.activity, (StudyPlanTask) obj);
            case 2:
                return StudyPlanDetailActivity.onThirdTaskAction(this.activity, (StudyPlanTask) obj);
            case 3:
                return StudyPlanDetailActivity.onFourthTaskAction(this.activity, (StudyPlanTask) obj);
            case 4:
                return StudyPlanDetailActivity.onFifthTaskAction(this.activity, (StudyPlanTask) obj);
            case 5:
                return StudyPlanDetailActivity.onSixthTaskAction(this.activity, (StudyPlanTask) obj);
            case 6:
                return StudyPlanDetailActivity.onFirstListChanged(this.activity, (List) obj);
            case 7:
                return StudyPlanDetailActivity.onSecondListChanged(this.activity, (List) obj);
            case 8:
                return StudyPlanDetailActivity.onSeventhTaskAction(this.activity, (StudyPlanTask) obj);
            case 9:
                return StudyPlanDetailActivity.onEighthTaskAction(this.activity, (StudyPlanTask) obj);
            default:
                return StudyPlanDetailActivity.onNinthTaskAction(this.activity, (StudyPlanTask) obj);
        }
    }
}

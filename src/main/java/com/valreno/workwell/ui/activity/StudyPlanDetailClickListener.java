/*
 * Routes clicks on two StudyPlanDetailActivity controls, navigation and add-task, to its static
 * handlers. The handler is chosen by the selector fixed at construction, and the clicked view is
 * forwarded.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class StudyPlanDetailClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Held for the listener's lifetime so each click reaches the same activity.
     */
    public final StudyPlanDetailActivity activity;

    public StudyPlanDetailClickListener(StudyPlanDetailActivity studyPlanDetailActivity, int selector) {
        this.selector = selector;
        this.activity = studyPlanDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 runs onNavigationClick; every other value runs onAddTaskClick.
        switch (this.selector) {
            case 0:
                StudyPlanDetailActivity.onNavigationClick(this.activity, view);
                return;
            default:
                StudyPlanDetailActivity.onAddTaskClick(this.activity, view);
                return;
        }
    }
}

/*
 * Routes clicks on the WorkWellFragment home screen to its static handlers, and the constructor
 * int fixes each instance to one of them. The handlers open the check-in list from the overview or
 * directly, the digital garden, the tasks tab and the mood diary list, or create a check-in.
 */
package com.valreno.workwell.ui.fragment.home;

import android.view.View;

public final class WorkWellClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final WorkWellFragment fragment;

    public WorkWellClickListener(WorkWellFragment workWellFragment, int i) {
        this.handlerId = i;
        this.fragment = workWellFragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 4 are explicit; 5 and any other value go to openMoodDiaryList, so an unknown id
        // lands there rather than failing.
        switch (this.handlerId) {
            case 0:
                WorkWellFragment.openCheckInListFromOverview(this.fragment, view);
                return;
            case 1:
                WorkWellFragment.openDigitalGarden(this.fragment, view);
                return;
            case 2:
                WorkWellFragment.openCheckInList(this.fragment, view);
                return;
            case 3:
                WorkWellFragment.onCreateCheckInClick(this.fragment, view);
                return;
            case 4:
                WorkWellFragment.openTasksTab(this.fragment, view);
                return;
            default:
                WorkWellFragment.openMoodDiaryList(this.fragment, view);
                return;
        }
    }
}

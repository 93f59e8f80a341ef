/*
 * Handles clicks inside a popup of TaskTodoFragment and passes the PopupWindow, with the fragment
 * and the clicked view, to the chosen handler: auto sort for 0, manual sort for 1 and applying the
 * filter for any other value.
 */
package com.valreno.workwell.ui.fragment.home;

import android.view.View;
import android.widget.PopupWindow;

public final class TaskTodoPopupClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final TaskTodoFragment fragment;
    public final PopupWindow popupWindow;

    /**
     * The popup is fixed at construction, so each PopupWindow needs its own listener; one kept
     * from an earlier popup still passes the old window.
     */
    public TaskTodoPopupClickListener(TaskTodoFragment taskTodoFragment, PopupWindow popupWindow, int i) {
        this.handlerId = i;
        this.fragment = taskTodoFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                TaskTodoFragment.onAutoSortSelected(this.fragment, this.popupWindow, view);
                return;
            case 1:
                TaskTodoFragment.onManualSortSelected(this.fragment, this.popupWindow, view);
                return;
            default:
                TaskTodoFragment.onApplyFilterClick(this.fragment, this.popupWindow, view);
                return;
        }
    }
}

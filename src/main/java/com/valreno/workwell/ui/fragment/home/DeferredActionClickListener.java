/*
 * Click listener for undo buttons in two fragments. It keeps the view and the Function0 given at
 * construction and passes both, with the clicked view, to TaskTodoFragment's onUndoClick for 0 or
 * to TomatoFragment's for any other value.
 */
package com.valreno.workwell.ui.fragment.home;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DeferredActionClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final View anchorView;
    public final Function0 action;

    /**
     * The Function0 parameter is stored as action and is not invoked here; it is only handed to
     * the undo handler.
     */
    public DeferredActionClickListener(View view, Function0 checkInListener, int i) {
        this.handlerId = i;
        this.anchorView = view;
        this.action = checkInListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                TaskTodoFragment.onUndoClick(this.anchorView, this.action, view);
                return;
            default:
                TomatoFragment.onUndoClick(this.anchorView, this.action, view);
                return;
        }
    }
}

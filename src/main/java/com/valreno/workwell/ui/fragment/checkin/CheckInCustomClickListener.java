/*
 * Dispatches clicks on the custom check-in form to CheckInCustomCreateFragment's static handlers
 * for the date button, the reminder time and clearing the reminder. The constructor's int chooses
 * the handler once.
 */
package com.valreno.workwell.ui.fragment.checkin;

import android.view.View;

public final class CheckInCustomClickListener implements View.OnClickListener {
    // Selects which fragment handler this listener forwards to.
    public final int handlerId;
    public final CheckInCustomCreateFragment fragment;

    public CheckInCustomClickListener(CheckInCustomCreateFragment checkInCustomCreateFragment, int i) {
        this.handlerId = i;
        this.fragment = checkInCustomCreateFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 have their own cases, so any other number, a mistyped id included, reaches
        // onClearReminderClick rather than throwing.
        switch (this.handlerId) {
            case 0:
                CheckInCustomCreateFragment.onCustomDateButtonClick(this.fragment, view);
                return;
            case 1:
                CheckInCustomCreateFragment.onReminderTimeClick(this.fragment, view);
                return;
            default:
                CheckInCustomCreateFragment.onClearReminderClick(this.fragment, view);
                return;
        }
    }
}

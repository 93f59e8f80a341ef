/*
 * Runnable that, when run, reloads month tasks on either the calendar mode or the view mode
 * schedule fragment, chosen by the type code.
 */
package com.valreno.workwell.ui.fragment.schedule;

import androidx.fragment.app.Fragment;

public final class ScheduleFragmentRunnable implements Runnable {
    // 0 refreshes the calendar mode fragment, any other value the view mode fragment
    public final int type;
    /**
     * Declared as Fragment and cast in run, so the runtime class must match the type code or run
     * throws ClassCastException.
     */
    public final Fragment fragment;

    public ScheduleFragmentRunnable(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ScheduleCalendarModeFragment.refreshMonthTasks((ScheduleCalendarModeFragment) this.fragment);
                return;
            default:
                ScheduleViewModeFragment.refreshMonthTasks((ScheduleViewModeFragment) this.fragment);
                return;
        }
    }
}

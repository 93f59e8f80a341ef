/*
 * Two-argument Kotlin callback that passes a check-in item and its Double value to the check-in
 * dialog handler of one of the two schedule fragments. It returns that handler's result.
 */
package com.valreno.workwell.ui.fragment.schedule;

import androidx.fragment.app.Fragment;

import com.valreno.workwell.data.model.CheckInItem;

import kotlin.jvm.functions.Function2;

public final class CheckInActionDialogFunction implements Function2 {
    // 0 targets the calendar mode fragment, any other value the view mode fragment
    public final int type;
    /**
     * Held as a plain Fragment. It must be a ScheduleCalendarModeFragment when type is 0 and a
     * ScheduleViewModeFragment otherwise, or invoke throws ClassCastException.
     */
    public final Fragment fragment;

    public CheckInActionDialogFunction(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return ScheduleCalendarModeFragment$showCheckInActionDialog$1.onCheckInConfirmed((ScheduleCalendarModeFragment) this.fragment, (CheckInItem) obj, (Double) obj2);
            default:
                return ScheduleViewModeFragment$showCheckInActionDialog$1.checkInAndRefresh((ScheduleViewModeFragment) this.fragment, (CheckInItem) obj, (Double) obj2);
        }
    }
}

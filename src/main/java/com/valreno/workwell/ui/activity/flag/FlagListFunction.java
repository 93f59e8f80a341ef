/*
 * Adapts Kotlin Function1 callbacks to eight static FlagListActivity handlers: per-flag events
 * receive a Flag, list updates receive a List, and invoke returns each handler's result.
 */
package com.valreno.workwell.ui.activity.flag;

import com.valreno.workwell.data.model.Flag;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class FlagListFunction implements Function1 {

    public final int id;
    public final FlagListActivity activity;

    public FlagListFunction(FlagListActivity flagListActivity, int id) {
        this.id = id;
        this.activity = flagListActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Ids 0 to 2 and the default take a single Flag, while 3 to 6 take the all, active,
        // completed and expired flag lists. Any id outside 0 to 6, not only 7, reaches the delete
        // handler, and a value of the wrong type throws ClassCastException.
        switch (this.id) {
            case 0:
                return FlagListActivity.onFlagClicked(this.activity, (Flag) value);
            case 1:
                return FlagListActivity.onFlagLongClicked(this.activity, (Flag) value);
            case 2:
                return FlagListActivity.onFlagCheckChanged(this.activity, (Flag) value);
            case 3:
                return FlagListActivity.onAllFlagsChanged(this.activity, (List) value);
            case 4:
                return FlagListActivity.onActiveFlagsChanged(this.activity, (List) value);
            case 5:
                return FlagListActivity.onCompletedFlagsChanged(this.activity, (List) value);
            case 6:
                return FlagListActivity.onExpiredFlagsChanged(this.activity, (List) value);
            default:
                return FlagListActivity.onFlagDeleteClicked(this.activity, (Flag) value);
        }
    }
}

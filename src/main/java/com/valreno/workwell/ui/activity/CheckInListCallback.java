/*
 * Adapts CheckInListActivity's static handlers to a single Kotlin Function1 type. The selector
 * fixed at construction decides which handler runs and how the argument is cast. Cases 0–3 take a
 * CheckInItem, cases 4 and 5 take a Long that is unboxed, case 6 takes a List and the default
 * takes a Map.
 */
package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.CheckInItem;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CheckInListCallback implements Function1 {
    public final int selector;
    public final CheckInListActivity activity;

    public CheckInListCallback(CheckInListActivity checkInListActivity, int selector) {
        this.selector = selector;
        this.activity = checkInListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return CheckInListActivity.onItemClick(this.activity, (CheckInItem) obj);
            case 1:
                return CheckInListActivity.onItemEdit(this.activity, (CheckInItem) obj);
            case 2:
                return CheckInListActivity.onItemDelete(this.activity, (CheckInItem) obj);
            case 3:
                return CheckInListActivity.onItemSaved(this.activity, (CheckInItem) obj);
            case 4:
                // A null argument throws NullPointerException on unboxing here and in case 5. The
                // other casts let null through to the handler.
                return CheckInListActivity.getTodayRecord(this.activity, ((Long) obj).longValue());
            case 5:
                return CheckInListActivity.getTotalCheckInDays(this.activity, ((Long) obj).longValue());
            case 6:
                return CheckInListActivity.onListChanged(this.activity, (List) obj);
            // Selectors above 6 and negatives all land here, so an unexpected selector casts its
            // argument to Map and fails with ClassCastException for any other type.
            default:
                return CheckInListActivity.onMapChanged(this.activity, (Map) obj);
        }
    }
}

/*
 * A no-argument action bound to one adapter and one check-in item, which runs either the edit or
 * the delete handler of CheckInItemAdapter.ViewHolder.
 */
package com.valreno.workwell.ui.adapter.checkin;

import com.valreno.workwell.data.model.CheckInItem;

public final class CheckInItemAction implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final CheckInItemAdapter adapter;
    public final CheckInItem item;

    public CheckInItemAction(CheckInItemAdapter adapter, CheckInItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public Object invoke() {
        // Mode 0 edits the item, while 1 and any unrecognized mode delete it; the handler's result
        // is returned.
        switch (mode) {
            case 0:
                return CheckInItemAdapter.ViewHolder.editItem(adapter, item);
            case 1:
            default:
                return CheckInItemAdapter.ViewHolder.deleteItem(adapter, item);
        }
    }
}

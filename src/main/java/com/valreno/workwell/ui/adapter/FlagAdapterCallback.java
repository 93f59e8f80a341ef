/*
 * Zero-argument callback bound to a FlagAdapter and one Flag. It calls the edit handler for kind 0
 * and the delete handler for any other kind, and returns that handler's result.
 */
package com.valreno.workwell.ui.adapter;

import com.valreno.workwell.data.model.Flag;

import kotlin.jvm.functions.Function0;

public final class FlagAdapterCallback implements Function0 {
    public final int kind;
    public final FlagAdapter adapter;
    public final Flag flag;

    public FlagAdapterCallback(FlagAdapter flagAdapter, Flag flag, int kind) {
        this.kind = kind;
        this.adapter = flagAdapter;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FlagAdapter.ViewHolder.onEditSelected(this.adapter, this.flag);
            // Every non-zero kind calls the delete handler.
            default:
                return FlagAdapter.ViewHolder.onDeleteSelected(this.adapter, this.flag);
        }
    }
}

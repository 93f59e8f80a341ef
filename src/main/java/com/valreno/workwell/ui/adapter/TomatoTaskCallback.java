/*
 * Zero-argument callback for a tomato task row's menu. It runs TomatoTaskAdapter's edit action for
 * kind 0 and its delete action for any other kind, and the result is that action's return value.
 */
package com.valreno.workwell.ui.adapter;

import com.valreno.workwell.data.model.TomatoTask;

import kotlin.jvm.functions.Function0;

public final class TomatoTaskCallback implements Function0 {
    public final int kind;
    public final TomatoTaskAdapter adapter;
    public final TomatoTask task;

    public TomatoTaskCallback(TomatoTaskAdapter tomatoTaskAdapter, TomatoTask tomatoTask, int kind) {
        this.kind = kind;
        this.adapter = tomatoTaskAdapter;
        this.task = tomatoTask;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TomatoTaskAdapter.TaskViewHolder.menuEditAction(this.adapter, this.task);
            // Every non-zero kind lands on delete.
            default:
                return TomatoTaskAdapter.TaskViewHolder.menuDeleteAction(this.adapter, this.task);
        }
    }
}

/*
 * Passes touch events on list rows to the drag handler of one of two adapters, and returns that
 * handler's result as onTouch's consumed flag. Kind 0 expects a DragOrderAdapter with its
 * DragOrderViewHolder, and any other kind expects a TaskListAdapter with a TaskViewHolder.
 */
package com.valreno.workwell.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragTouchListener implements View.OnTouchListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    public final RecyclerView.ViewHolder holder;

    public DragTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A true result tells Android the touch was consumed, so the view's own touch handling
        // does not see it.
        switch (this.kind) {
            case 0:
                return DragOrderAdapter.DragOrderViewHolder.onDragHandleTouch((DragOrderAdapter) this.target, (DragOrderAdapter.DragOrderViewHolder) this.holder, view, motionEvent);
            default:
                return TaskListAdapter.TaskViewHolder.onDragTouch((TaskListAdapter) this.target, (TaskListAdapter.TaskViewHolder) this.holder, view, motionEvent);
        }
    }
}

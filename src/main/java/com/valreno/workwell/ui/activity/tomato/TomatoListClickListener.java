/*
 * Routes clicks on TomatoListActivity's two buttons to its static handlers: kind 0 adds, and any
 * other kind goes back.
 */
package com.valreno.workwell.ui.activity.tomato;

import android.view.View;

public final class TomatoListClickListener implements View.OnClickListener {
    public final int kind;
    public final TomatoListActivity activity;

    public TomatoListClickListener(TomatoListActivity tomatoListActivity, int kind) {
        this.kind = kind;
        this.activity = tomatoListActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TomatoListActivity.onAddClick(this.activity, view);
                return;
            // Every non-zero kind is handled as back.
            default:
                TomatoListActivity.onBackClick(this.activity, view);
                return;
        }
    }
}

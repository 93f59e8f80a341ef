/*
 * Routes the two clicks on the flag list screen to FlagListActivity's static handlers: id 0 goes
 * to the back handler and any other id to the add-flag handler.
 */
package com.valreno.workwell.ui.activity.flag;

import android.view.View;

public final class FlagListClickListener implements View.OnClickListener {

    public final int id;
    public final FlagListActivity activity;

    public FlagListClickListener(FlagListActivity flagListActivity, int id) {
        this.id = id;
        this.activity = flagListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                FlagListActivity.onBackClick(this.activity, view);
                break;
            default:
                FlagListActivity.onAddFlagClick(this.activity, view);
                break;
        }
    }
}

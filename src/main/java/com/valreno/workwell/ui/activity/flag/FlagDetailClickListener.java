/*
 * Routes clicks on the flag detail screen to four static handlers on FlagDetailActivity, chosen by
 * the id given at construction.
 */
package com.valreno.workwell.ui.activity.flag;

import android.view.View;

public final class FlagDetailClickListener implements View.OnClickListener {

    public final int id;
    public final FlagDetailActivity activity;

    public FlagDetailClickListener(FlagDetailActivity flagDetailActivity, int id) {
        this.id = id;
        this.activity = flagDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 goes to back, 1 to edit and 2 to delete; any other id, such as 3, goes to the
        // complete handler.
        switch (this.id) {
            case 0:
                FlagDetailActivity.onBackClick(this.activity, view);
                break;
            case 1:
                FlagDetailActivity.onEditClick(this.activity, view);
                break;
            case 2:
                FlagDetailActivity.onDeleteClick(this.activity, view);
                break;
            default:
                FlagDetailActivity.onCompleteClick(this.activity, view);
                break;
        }
    }
}

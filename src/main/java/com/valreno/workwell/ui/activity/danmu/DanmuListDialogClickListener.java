/*
 * Handles clicks inside a Dialog for DanmuListActivity, passing the activity, the dialog and the
 * clicked view to a static handler so that the handler can act on the choice and its dialog
 * together.
 */
package com.valreno.workwell.ui.activity.danmu;

import android.app.Dialog;
import android.view.View;

public final class DanmuListDialogClickListener implements View.OnClickListener {

    public final int id;
    /**
     * Handed on unchanged, so the handler works on the exact dialog instance the clicked option
     * belongs to.
     */
    public final Dialog dialog;
    public final DanmuListActivity activity;

    public DanmuListDialogClickListener(DanmuListActivity danmuListActivity, Dialog dialog, int id) {
        this.id = id;
        this.activity = danmuListActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 selects the roll option handler; any other id selects the stable option handler.
        switch (this.id) {
            case 0:
                DanmuListActivity danmuListActivity = this.activity;
                DanmuListActivity.onRollOptionClicked(danmuListActivity, this.dialog, view);
                break;
            default:
                DanmuListActivity listActivity = this.activity;
                DanmuListActivity.onStableOptionClicked(listActivity, this.dialog, view);
                break;
        }
    }
}

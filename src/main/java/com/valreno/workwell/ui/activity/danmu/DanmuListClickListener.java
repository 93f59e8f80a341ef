/*
 * Dispatches clicks on the danmu list screen to four static handlers on DanmuListActivity,
 * selected by the constructor's id, so each view gets its own instance of one shared class.
 */
package com.valreno.workwell.ui.activity.danmu;

import android.view.View;

public final class DanmuListClickListener implements View.OnClickListener {

    public final int id;
    public final DanmuListActivity activity;

    public DanmuListClickListener(DanmuListActivity danmuListActivity, int id) {
        this.id = id;
        this.activity = danmuListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0, 1 and 2 map to the back, clear and add-new handlers; any other id, such as 3,
        // goes to the empty-view handler.
        switch (this.id) {
            case 0:
                DanmuListActivity.onBackClicked(this.activity, view);
                break;
            case 1:
                DanmuListActivity.onClearDanmuClicked(this.activity, view);
                break;
            case 2:
                DanmuListActivity.onAddNewDanmuClicked(this.activity, view);
                break;
            default:
                DanmuListActivity.onEmptyViewClicked(this.activity, view);
                break;
        }
    }
}

/*
 * Routes clicks on the rolling danmu screen to three static handlers on RollDanmuActivity, chosen
 * by the id fixed at construction.
 */
package com.valreno.workwell.ui.activity.danmu;

import android.view.View;

public final class RollDanmuClickListener implements View.OnClickListener {

    public final int id;
    public final RollDanmuActivity activity;

    public RollDanmuClickListener(RollDanmuActivity rollDanmuActivity, int id) {
        this.id = id;
        this.activity = rollDanmuActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 goes to the back handler, 1 to the background colour picker handler, and any other
        // id to the background colour swatch handler.
        switch (this.id) {
            case 0:
                RollDanmuActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                RollDanmuActivity.onBgColorPickerClick(this.activity, view);
                return;
            default:
                RollDanmuActivity.onBgColorSwatchClick(this.activity, view);
                return;
        }
    }
}

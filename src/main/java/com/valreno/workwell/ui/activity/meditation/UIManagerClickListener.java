/*
 * Routes clicks on player controls to one of four static UIManager handlers, chosen by the index
 * given at construction, so several views share this class with different indices. Index 0 calls
 * the play/pause button lambda, and 1 and 2 call the second and third control handlers.
 */
package com.valreno.workwell.ui.activity.meditation;

import android.view.View;

public final class UIManagerClickListener implements View.OnClickListener {
    // Selects which UIManager handler this listener forwards to
    public final int index;
    public final UIManager accountLogin;

    public UIManagerClickListener(UIManager uIManager, int i) {
        this.index = i;
        this.accountLogin = uIManager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                UIManager.setupPlayPauseButton$lambda$5$lambda$4(this.accountLogin, view);
                return;
            case 1:
                UIManager.onSecondControlClicked(this.accountLogin, view);
                return;
            case 2:
                UIManager.onThirdControlClicked(this.accountLogin, view);
                return;
            // Index 3 and any value outside 0 to 2 reach onFourthControlClicked.
            default:
                UIManager.onFourthControlClicked(this.accountLogin, view);
                return;
        }
    }
}

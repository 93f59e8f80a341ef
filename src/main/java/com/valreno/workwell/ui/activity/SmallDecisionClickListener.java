/*
 * Sends clicks from the small decision screen's controls to SmallDecisionActivity's static
 * handlers. Each listener carries a selector, fixed at construction, that picks one of five
 * handlers and passes the clicked view.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class SmallDecisionClickListener implements View.OnClickListener {
    /**
     * Final and set once, so a listener's target handler cannot change after it is attached.
     */
    public final int selector;
    public final SmallDecisionActivity activity;

    public SmallDecisionClickListener(SmallDecisionActivity smallDecisionActivity, int selector) {
        this.selector = selector;
        this.activity = smallDecisionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0–3 map one to one; 4 and every out-of-range value go to onTemplateInfoClick.
        switch (this.selector) {
            case 0:
                SmallDecisionActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                SmallDecisionActivity.onSelectTemplateClick(this.activity, view);
                return;
            case 2:
                SmallDecisionActivity.onSwitchStyleClick(this.activity, view);
                return;
            case 3:
                SmallDecisionActivity.onStartDecisionClick(this.activity, view);
                return;
            default:
                SmallDecisionActivity.onTemplateInfoClick(this.activity, view);
                return;
        }
    }
}

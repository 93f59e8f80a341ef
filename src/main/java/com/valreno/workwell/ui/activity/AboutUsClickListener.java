/*
 * One click listener class serves three About Us controls. The int selector fixed at construction
 * picks which static AboutUsActivity handler gets the click, and the activity and the clicked view
 * are passed on.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class AboutUsClickListener implements View.OnClickListener {
    /**
     * Chosen once for each control. 0 routes to navigation and 1 to the privacy policy.
     */
    public final int selector;
    public final AboutUsActivity activity;

    public AboutUsClickListener(AboutUsActivity aboutUsActivity, int selector) {
        this.selector = selector;
        this.activity = aboutUsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any selector other than 0 or 1, including negatives, falls through to onUserAgreementClick.
        switch (this.selector) {
            case 0:
                AboutUsActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                AboutUsActivity.onPrivacyPolicyClick(this.activity, view);
                return;
            default:
                AboutUsActivity.onUserAgreementClick(this.activity, view);
                return;
        }
    }
}

/*
 * Handles clicks on TomatoForwardActivity's toggle icons, calling the orientation handler for kind
 * 0 and the keep-screen handler otherwise, each with the bound ImageView.
 */
package com.valreno.workwell.ui.activity.tomato;

import android.view.View;
import android.widget.ImageView;

public final class TomatoForwardClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageView imageView;
    public final TomatoForwardActivity activity;

    /**
     * Kind is set only by which constructor is used: this one takes the ImageView first and builds
     * a keep-screen listener.
     */
    public TomatoForwardClickListener(ImageView imageView, TomatoForwardActivity tomatoForwardActivity) {
        this.kind = 1;
        this.imageView = imageView;
        this.activity = tomatoForwardActivity;
    }

    /**
     * Taking the activity first selects kind 0, the orientation toggle, so swapping the argument
     * order changes which handler runs.
     */
    public TomatoForwardClickListener(TomatoForwardActivity tomatoForwardActivity, ImageView imageView) {
        this.kind = 0;
        this.activity = tomatoForwardActivity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TomatoForwardActivity.onOrientationToggleClick(this.imageView, this.activity, view);
                return;
            default:
                TomatoForwardActivity.onKeepScreenToggleClick(this.imageView, this.activity, view);
                return;
        }
    }
}

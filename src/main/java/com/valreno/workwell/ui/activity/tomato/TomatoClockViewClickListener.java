/*
 * Handles clicks on the clock screen's toggle icons, passing the bound ImageView and the activity
 * to one of three TomatoClockActivity handlers. Kind 0 goes to reminder mode, 1 to the orientation
 * toggle, and any other value to keep-screen-on.
 */
package com.valreno.workwell.ui.activity.tomato;

import android.view.View;
import android.widget.ImageView;

public final class TomatoClockViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageView imageView;
    public final TomatoClockActivity activity;

    /**
     * This two-argument form fixes kind at 2, so it always builds a keep-screen-on listener.
     */
    public TomatoClockViewClickListener(ImageView imageView, TomatoClockActivity tomatoClockActivity) {
        this.kind = 2;
        this.imageView = imageView;
        this.activity = tomatoClockActivity;
    }

    /**
     * Putting the activity first is what tells this constructor apart from the one above, and it
     * takes an explicit kind.
     */
    public TomatoClockViewClickListener(TomatoClockActivity tomatoClockActivity, ImageView imageView, int kind) {
        this.kind = kind;
        this.activity = tomatoClockActivity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TomatoClockActivity.onReminderModeClick(this.imageView, this.activity, view);
                return;
            case 1:
                TomatoClockActivity.onOrientationToggleClick(this.imageView, this.activity, view);
                return;
            default:
                TomatoClockActivity.onKeepScreenOnClick(this.imageView, this.activity, view);
                return;
        }
    }
}

/*
 * Forwards a view click to one of two static MoodDiaryListActivity handlers, chosen by the index
 * fixed at construction, so one class serves several views. Index 0 reaches onNavigationClicked.
 */
package com.valreno.workwell.ui.activity.mood;

import android.view.View;

public final class MoodDiaryListClickListener implements View.OnClickListener {
    // Selects which MoodDiaryListActivity handler this listener forwards to
    public final int index;
    public final MoodDiaryListActivity activity;

    public MoodDiaryListClickListener(MoodDiaryListActivity moodDiaryListActivity, int index) {
        this.index = index;
        this.activity = moodDiaryListActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MoodDiaryListActivity.onNavigationClicked(this.activity, view);
                return;
            // Any index other than 0, negatives included, reaches onSecondaryButtonClicked.
            default:
                MoodDiaryListActivity.onSecondaryButtonClicked(this.activity, view);
                return;
        }
    }
}

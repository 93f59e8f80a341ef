/*
 * Routes clicks on two InspirationMemoryActivity controls to static handlers. The handler is
 * chosen by the selector set when the listener is constructed, and the clicked view is forwarded.
 */
package com.valreno.workwell.ui.activity;

import android.view.View;

public final class InspirationMemoryClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Holds the activity for as long as the view keeps this listener.
     */
    public final InspirationMemoryActivity activity;

    public InspirationMemoryClickListener(InspirationMemoryActivity inspirationMemoryActivity, int selector) {
        this.selector = selector;
        this.activity = inspirationMemoryActivity;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 runs onNavigationClick; every other value runs onAddClick.
        switch (this.selector) {
            case 0:
                InspirationMemoryActivity.onNavigationClick(this.activity, view);
                return;
            default:
                InspirationMemoryActivity.onAddClick(this.activity, view);
                return;
        }
    }
}

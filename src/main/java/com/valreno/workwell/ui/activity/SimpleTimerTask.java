/*
 * A Runnable that, each time run is called, performs one of two SimpleTimerActivity actions picked
 * by the selector fixed at construction: showing the selected time or querying the timer state.
 */
package com.valreno.workwell.ui.activity;

public final class SimpleTimerTask implements Runnable {
    public final int selector;
    /**
     * The action runs on whatever thread calls run, because nothing here switches threads.
     */
    public final SimpleTimerActivity activity;

    public SimpleTimerTask(SimpleTimerActivity simpleTimerActivity, int selector) {
        this.selector = selector;
        this.activity = simpleTimerActivity;
    }

    @Override
    public final void run() {
        // Selector 0 runs showSelectedTime; any other value runs queryTimerState.
        switch (this.selector) {
            case 0:
                SimpleTimerActivity.showSelectedTime(this.activity);
                return;
            default:
                SimpleTimerActivity.queryTimerState(this.activity);
                return;
        }
    }
}

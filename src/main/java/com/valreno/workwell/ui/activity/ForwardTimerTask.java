/*
 * A Runnable that, when run, asks ForwardTimerUIManager for either the center layout or the
 * restored layout, chosen by the selector given at construction.
 */
package com.valreno.workwell.ui.activity;

public final class ForwardTimerTask implements Runnable {
    public final int selector;
    public final ForwardTimerUIManager manager;

    public ForwardTimerTask(ForwardTimerUIManager forwardTimerUIManager, int i) {
        this.selector = i;
        this.manager = forwardTimerUIManager;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ForwardTimerUIManager.requestCenterLayout(this.manager);
                return;
            // Any selector other than 0 restores the layout.
            default:
                ForwardTimerUIManager.requestRestoreLayout(this.manager);
                return;
        }
    }
}

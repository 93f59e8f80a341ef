/*
 * Runs one of two MeditationPlayerActivity setup tasks through the Runnable interface, so the task
 * can be posted or scheduled, with the constructor's int fixing which. Index 0 runs
 * initManagers$lambda$0 and any other value runs runFollowUpTask.
 */
package com.valreno.workwell.ui.activity.meditation;

public final class MeditationPlayerRunnable implements Runnable {
    // Selects which task of the player setup this runnable executes
    public final int index;
    public final MeditationPlayerActivity accountLogin;

    public MeditationPlayerRunnable(MeditationPlayerActivity meditationPlayerActivity, int i) {
        this.index = i;
        this.accountLogin = meditationPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                MeditationPlayerActivity$initManagers$5.initManagers$lambda$0(this.accountLogin);
                return;
            default:
                MeditationPlayerActivity$initManagers$5.runFollowUpTask(this.accountLogin);
                return;
        }
    }
}

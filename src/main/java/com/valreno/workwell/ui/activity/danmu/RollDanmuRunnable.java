/*
 * Packages one of two RollDanmuActivity actions as a Runnable so it can be queued and run later;
 * id 0 applies the show section size and any other id shows the input hint.
 */
package com.valreno.workwell.ui.activity.danmu;

public final class RollDanmuRunnable implements Runnable {

    public final int id;
    public final RollDanmuActivity activity;

    public RollDanmuRunnable(RollDanmuActivity rollDanmuActivity, int id) {
        this.id = id;
        this.activity = rollDanmuActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                RollDanmuActivity.applyRollShowSectionSize(this.activity);
                return;
            default:
                RollDanmuActivity.showInputHint(this.activity);
                return;
        }
    }
}

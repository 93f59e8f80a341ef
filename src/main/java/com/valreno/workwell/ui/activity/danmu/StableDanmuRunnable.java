/*
 * Packages one of two StableDanmuActivity actions as a Runnable so it can be queued and run later:
 * id 0 applies the stable show section size, and any other id shows the input hint.
 */
package com.valreno.workwell.ui.activity.danmu;

public final class StableDanmuRunnable implements Runnable {

    public final int id;
    public final StableDanmuActivity activity;

    public StableDanmuRunnable(StableDanmuActivity stableDanmuActivity, int id) {
        this.id = id;
        this.activity = stableDanmuActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                StableDanmuActivity.applyStableShowSectionSize(this.activity);
                break;
            default:
                StableDanmuActivity.showInputHint(this.activity);
                break;
        }
    }
}

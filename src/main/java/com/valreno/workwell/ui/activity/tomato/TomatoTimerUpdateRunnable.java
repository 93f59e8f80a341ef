/*
 * One Runnable serves two unrelated deferred actions, and the constructor used fixes the kind.
 * Kind 0 passes a TimerUpdateEvent, the TomatoClockActivity and a flag to notifyTimerStateUpdate.
 * Kind 1 passes the fragment, the flag and a ResourceType to
 * DigitalGardenFragment.plantSeedAtCenter.
 */
package com.valreno.workwell.ui.activity.tomato;

import com.valreno.workwell.data.model.ResourceType;
import com.valreno.workwell.data.model.TimerUpdateEvent;
import com.valreno.workwell.ui.fragment.home.DigitalGardenFragment;

public final class TomatoTimerUpdateRunnable implements Runnable {
    public final int kind;
    /**
     * Holds the TimerUpdateEvent for kind 0 or the DigitalGardenFragment for kind 1.
     */
    public final Object target;
    /**
     * Holds the activity for kind 0 or the ResourceType for kind 1, and run casts it back to
     * match.
     */
    public final Object owner;
    public final boolean flag;

    public TomatoTimerUpdateRunnable(TimerUpdateEvent timerUpdateEvent, TomatoClockActivity tomatoClockActivity, boolean flag) {
        this.kind = 0;
        this.target = timerUpdateEvent;
        this.owner = tomatoClockActivity;
        this.flag = flag;
    }

    public TomatoTimerUpdateRunnable(DigitalGardenFragment digitalGardenFragment, boolean flag, ResourceType resourceType) {
        this.kind = 1;
        this.target = digitalGardenFragment;
        this.flag = flag;
        this.owner = resourceType;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TomatoClockActivity.notifyTimerStateUpdate((TimerUpdateEvent) this.target, (TomatoClockActivity) this.owner, this.flag);
                return;
            default:
                DigitalGardenFragment.plantSeedAtCenter((DigitalGardenFragment) this.target, this.flag, (ResourceType) this.owner);
                return;
        }
    }
}

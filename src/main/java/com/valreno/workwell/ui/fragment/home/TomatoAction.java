/*
 * Captures a TomatoFragment and one TomatoTask as a no-argument Kotlin function. Id 0 calls
 * restoreTask and any other id calls the swipe callback's restoreSwipedTask; each receives the
 * captured task, and the handler's result is returned.
 */
package com.valreno.workwell.ui.fragment.home;

import com.valreno.workwell.data.model.TomatoTask;

import kotlin.jvm.functions.Function0;

public final class TomatoAction implements Function0 {
    // Selects which handler this action forwards to.
    public final int handlerId;
    public final TomatoFragment fragment;
    public final TomatoTask task;

    public TomatoAction(TomatoFragment tomatoFragment, TomatoTask tomatoTask, int i) {
        this.handlerId = i;
        this.fragment = tomatoFragment;
        this.task = tomatoTask;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.handlerId) {
            case 0:
                return TomatoFragment.restoreTask(this.fragment, this.task);
            default:
                return TomatoFragment$setupItemTouchHelper$callback$1.restoreSwipedTask(this.fragment, this.task);
        }
    }
}

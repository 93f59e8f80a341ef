/*
 * Feeds observed values into TomatoForwardActivity's static handlers, chosen by kind. Kind 0 casts
 * the value to a TomatoTask for onTaskLoaded, 1 casts it to a ForwardStateChangeEvent, and any
 * other kind casts it to a ForwardTimerUpdateEvent. The handler's return value becomes the
 * callback's result.
 */
package com.valreno.workwell.ui.activity.tomato;

import com.valreno.workwell.data.model.ForwardStateChangeEvent;
import com.valreno.workwell.data.model.ForwardTimerUpdateEvent;
import com.valreno.workwell.data.model.TomatoTask;

import kotlin.jvm.functions.Function1;

public final class TomatoForwardCallback implements Function1 {
    public final int kind;
    public final TomatoForwardActivity activity;

    public TomatoForwardCallback(TomatoForwardActivity tomatoForwardActivity, int kind) {
        this.kind = kind;
        this.activity = tomatoForwardActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return TomatoForwardActivity.onTaskLoaded(this.activity, (TomatoTask) value);
            case 1:
                return TomatoForwardActivity.onStateChangeEvent(this.activity, (ForwardStateChangeEvent) value);
            // A value of the wrong type for its kind fails with a ClassCastException at this cast.
            default:
                return TomatoForwardActivity.onTimerUpdateEvent(this.activity, (ForwardTimerUpdateEvent) value);
        }
    }
}

/*
 * Delivers values from the clock's observed sources to the matching static handler on
 * TomatoClockActivity, choosing the handler by the kind given at construction. Each kind expects a
 * set value type and casts to it before the call: 0 a List of loaded tasks, 1 a TimerUpdateEvent,
 * 2 a StateChangeEvent, 3 a PhaseCompleteEvent, 4 and 6 a TomatoTask, 5 an Integer, and the rest a
 * TomatoPhase. The handler's result is returned as the callback's result.
 */
package com.valreno.workwell.ui.activity.tomato;

import com.valreno.workwell.data.model.PhaseCompleteEvent;
import com.valreno.workwell.data.model.StateChangeEvent;
import com.valreno.workwell.data.model.TimerUpdateEvent;
import com.valreno.workwell.data.model.TomatoTask;
import com.valreno.workwell.ui.viewmodel.TomatoPhase;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TomatoClockEventCallback implements Function1 {
    public final int kind;
    public final TomatoClockActivity activity;

    public TomatoClockEventCallback(TomatoClockActivity tomatoClockActivity, int kind) {
        this.kind = kind;
        this.activity = tomatoClockActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return TomatoClockActivity.handleTaskListLoaded(this.activity, (List) value);
            case 1:
                return TomatoClockActivity.onTimerUpdateEvent(this.activity, (TimerUpdateEvent) value);
            case 2:
                return TomatoClockActivity.onStateChangeEvent(this.activity, (StateChangeEvent) value);
            case 3:
                return TomatoClockActivity.onPhaseCompleteEvent(this.activity, (PhaseCompleteEvent) value);
            case 4:
                return TomatoClockActivity.onCurrentTaskChanged(this.activity, (TomatoTask) value);
            case 5:
                return TomatoClockActivity.onCompletedCountChanged(this.activity, (Integer) value);
            case 6:
                return TomatoClockActivity.onRestoredTask(this.activity, (TomatoTask) value);
            // Any kind above 6 is treated as a phase change, so a value of another type here fails
            // at the TomatoPhase cast.
            default:
                return TomatoClockActivity.onPhaseChanged(this.activity, (TomatoPhase) value);
        }
    }
}

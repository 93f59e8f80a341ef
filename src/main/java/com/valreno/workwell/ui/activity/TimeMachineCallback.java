/*
 * Passes one argument from list, text and timeline sources into TimeMachineActivity through a
 * single Kotlin Function1 type. The handler and the cast are chosen by the selector set at
 * construction.
 */
package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.TimelineEvent;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TimeMachineCallback implements Function1 {
    public final int selector;
    public final TimeMachineActivity activity;

    public TimeMachineCallback(TimeMachineActivity timeMachineActivity, int selector) {
        this.selector = selector;
        this.activity = timeMachineActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return TimeMachineActivity.onListChanged(this.activity, (List) obj);
            case 1:
                return TimeMachineActivity.onTextChanged(this.activity, (String) obj);
            // Selectors above 1 and negatives all expect a TimelineEvent, so any other type throws
            // ClassCastException.
            default:
                return TimeMachineActivity.onTimelineEvent(this.activity, (TimelineEvent) obj);
        }
    }
}

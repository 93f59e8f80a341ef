/*
 * Carries SimpleTimerActivity's one-argument callbacks through a single Kotlin Function1 type. The
 * selector fixed at construction picks the handler and how invoke casts its argument. Cases 0–3
 * take an Integer for the minute and second selectors and sliders, case 4 takes a QuickSelectItem,
 * and case 5 onward take timer events.
 */
package com.valreno.workwell.ui.activity;

import com.valreno.workwell.data.model.QuickSelectItem;
import com.valreno.workwell.data.model.SimpleTimerFinishedEvent;
import com.valreno.workwell.data.model.SimpleTimerStateChangeEvent;
import com.valreno.workwell.data.model.SimpleTimerUpdateEvent;

import kotlin.jvm.functions.Function1;

public final class SimpleTimerCallback implements Function1 {
    public final int selector;
    public final SimpleTimerActivity activity;

    public SimpleTimerCallback(SimpleTimerActivity simpleTimerActivity, int selector) {
        this.selector = selector;
        this.activity = simpleTimerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                // Cases 0 to 3 unbox the Integer, so null throws NullPointerException there. The
                // object cases let null through to their handlers.
                return SimpleTimerActivity.onMinutesSelected(this.activity, ((Integer) obj).intValue());
            case 1:
                return SimpleTimerActivity.onSecondsSelected(this.activity, ((Integer) obj).intValue());
            case 2:
                return SimpleTimerActivity.onSliderMinutesSelected(this.activity, ((Integer) obj).intValue());
            case 3:
                return SimpleTimerActivity.onSliderSecondsSelected(this.activity, ((Integer) obj).intValue());
            case 4:
                return SimpleTimerActivity.onQuickSelectItem(this.activity, (QuickSelectItem) obj);
            case 5:
                return SimpleTimerActivity.onTimerUpdate(this.activity, (SimpleTimerUpdateEvent) obj);
            case 6:
                return SimpleTimerActivity.onTimerStateChange(this.activity, (SimpleTimerStateChangeEvent) obj);
            // Selectors above 6 and negatives all arrive here and expect a
            // SimpleTimerFinishedEvent, so any other type throws ClassCastException.
            default:
                return SimpleTimerActivity.onTimerFinished(this.activity, (SimpleTimerFinishedEvent) obj);
        }
    }
}

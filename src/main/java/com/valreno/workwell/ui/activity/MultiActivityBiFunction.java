/*
 * Packs several two-argument callbacks for unrelated screens into one Kotlin Function2 type. The
 * selector fixed at construction chooses the case, and the target is cast to the matching owner
 * type. Cases 0–3 forward to activity or dialog handlers. The default case is an accumulator step
 * over a coroutine context. For each element of the emitting context, it checks that the
 * collecting SafeCollector's context holds the same element and returns a running count, or
 * Integer.MIN_VALUE on a mismatch. For the job element it instead requires the emitter to descend
 * from the collecting job.
 */
package com.valreno.workwell.ui.activity;

import com.google.android.material.card.MaterialCardView;
import com.valreno.workwell.data.model.CheckInItem;
import com.valreno.workwell.data.model.Meditation;
import com.valreno.workwell.data.model.MoodType;
import com.valreno.workwell.ui.activity.meditation.MeditationFavoritesActivity;
import com.valreno.workwell.ui.activity.meditation.MeditationPlayerActivity;
import com.valreno.workwell.ui.dialog.mood.MoodCheckDialog;

import coroutine.ContextJob;
import coroutine.JobBase;
import coroutine.JobKey;
import coroutine.ParentHandle;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.SafeCollector;

import scope.ScopedCoroutine;

public final class MultiActivityBiFunction implements Function2 {
    public final int selector;
    /**
     * Typed only as Object, and each case casts it. A selector paired with the wrong target throws
     * ClassCastException.
     */
    public final Object target;

    public MultiActivityBiFunction(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return CheckInListActivity.onCheckInItemValueChanged((CheckInListActivity) this.target, (CheckInItem) obj, (Double) obj2);
            case 1:
                return MeditationFavoritesActivity.onMeditationToggled((MeditationFavoritesActivity) this.target, (Meditation) obj, ((Boolean) obj2).booleanValue());
            case 2:
                return MeditationPlayerActivity.onPlayerStateChanged((MeditationPlayerActivity) this.target, ((Boolean) obj).booleanValue(), (Integer) obj2);
            case 3:
                return MoodCheckDialog.onMoodSelected((MoodCheckDialog) this.target, (MoodType) obj, (MaterialCardView) obj2);
            default:
                // obj is the running count and obj2 is one element of the emitting context. A null
                // count fails on unboxing.
                int intValue = (Integer) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext.Key<?> key = element.getKey();
                // Looks up the element that the collecting context stores under the same key. The
                // result is null if it has none.
                CoroutineContext.Element collectElement = ((SafeCollector) this.target).collectContext.get(key);
                int count;
                if (key == JobKey.INSTANCE) {
                    ContextJob collectJob = (ContextJob) collectElement;
                    ContextJob emissionParent = (ContextJob) element;
                    // Walk up through scoped coroutines to the job that emitted the value
                    while (true) {
                        ContextJob parent = null;
                        if (emissionParent == null) {
                            emissionParent = null;
                            break;
                        }
                        // Stops at the collecting job itself or at the first job that is not a
                        // ScopedCoroutine. Only scoped coroutines are stepped over, through their
                        // parent handles.
                        if (emissionParent == collectJob || !(emissionParent instanceof ScopedCoroutine)) {
                            break;
                        }
                        ScopedCoroutine scopedCoroutine = (ScopedCoroutine) emissionParent;
                        ParentHandle parentHandle = (ParentHandle) JobBase.PARENT_HANDLE.get(scopedCoroutine);
                        if (parentHandle != null) {
                            parent = parentHandle.getParent();
                        }
                        emissionParent = parent;
                    }
                    // Throws unless the walk ended on the collecting job. If both are null, that
                    // counts as a match.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The job adds to the count only when the collector has one. For example, a
                    // count of 2 with a non-null collectJob gives 3, and with no job it stays 2.
                    count = collectJob != null ? intValue + 1 : intValue;
                } else {
                    // Any other key must map to the very same element instance in both contexts,
                    // compared by reference. For example, a count of 3 gives 4 on a match, while a
                    // mismatch returns Integer.MIN_VALUE.
                    count = element != collectElement ? Integer.MIN_VALUE : intValue + 1;
                }
                return count;
        }
    }
}

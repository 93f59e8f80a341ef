/*
 * Collects seven DigitalGardenFragment reactions behind one Kotlin Function1: loaded seeds, a new
 * DigitalGardenState, a chosen ResourceType, the plant list, error and success text, and the time
 * machine flag. The constructor int binds each instance to one handler, and invoke casts its
 * argument to that handler's type.
 */
package com.valreno.workwell.ui.fragment.home;

import com.valreno.workwell.data.model.DigitalGardenState;
import com.valreno.workwell.data.model.ResourceType;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class DigitalGardenCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final DigitalGardenFragment fragment;

    public DigitalGardenCallback(DigitalGardenFragment digitalGardenFragment, int i) {
        this.handlerId = i;
        this.fragment = digitalGardenFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 0 and 3 both take a raw List, and 4 and 5 both take a String, so swapping those
        // ids sends an error to onSuccessMessage without any cast failure. Any id outside 0 to 5
        // goes to onTimeMachineChanged and needs a Boolean.
        switch (this.handlerId) {
            case 0:
                return DigitalGardenFragment.onAvailableSeedsLoaded(this.fragment, (List) obj);
            case 1:
                return DigitalGardenFragment.onGardenStateChanged(this.fragment, (DigitalGardenState) obj);
            case 2:
                return DigitalGardenFragment.onSeedSelected(this.fragment, (ResourceType) obj);
            case 3:
                return DigitalGardenFragment.onPlantsChanged(this.fragment, (List) obj);
            case 4:
                return DigitalGardenFragment.onErrorMessage(this.fragment, (String) obj);
            case 5:
                return DigitalGardenFragment.onSuccessMessage(this.fragment, (String) obj);
            default:
                return DigitalGardenFragment.onTimeMachineChanged(this.fragment, (Boolean) obj);
        }
    }
}

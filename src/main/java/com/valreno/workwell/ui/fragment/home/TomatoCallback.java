/*
 * Routes TomatoFragment's one-argument events through a Kotlin Function1: clicking, swipe-deleting
 * and editing a TomatoTask, saving new or edited tasks, and receiving the task list. The
 * constructor int picks the handler, and invoke casts the argument to that handler's type.
 */
package com.valreno.workwell.ui.fragment.home;

import com.valreno.workwell.data.model.TomatoTask;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TomatoCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final TomatoFragment fragment;

    public TomatoCallback(TomatoFragment tomatoFragment, int i) {
        this.handlerId = i;
        this.fragment = tomatoFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only id 4 takes a List; the other ids and the default, which 5 or any unknown value
        // reaches, take a TomatoTask. A task list passed with the wrong id therefore throws
        // ClassCastException.
        switch (this.handlerId) {
            case 0:
                return TomatoFragment.onTaskClicked(this.fragment, (TomatoTask) obj);
            case 1:
                return TomatoFragment.onTaskSwipedDelete(this.fragment, (TomatoTask) obj);
            case 2:
                return TomatoFragment.openEditTaskDialog(this.fragment, (TomatoTask) obj);
            case 3:
                return TomatoFragment.saveNewTask(this.fragment, (TomatoTask) obj);
            case 4:
                return TomatoFragment.handleTasksUpdate(this.fragment, (List) obj);
            default:
                return TomatoFragment.saveEditedTask(this.fragment, (TomatoTask) obj);
        }
    }
}

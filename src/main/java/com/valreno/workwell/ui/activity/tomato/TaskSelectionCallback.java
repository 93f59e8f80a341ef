/*
 * Routes a delivered value to one of two static handlers chosen by kind, along with the stored
 * owner and id. Kind 0 pairs a TomatoClockActivity owner with a TomatoTask value, and every other
 * kind pairs a TaskToDoPreviewDialog owner with a List.
 */
package com.valreno.workwell.ui.activity.tomato;

import com.valreno.workwell.data.model.TomatoTask;
import com.valreno.workwell.ui.dialog.todo.TaskToDoPreviewDialog;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TaskSelectionCallback implements Function1 {
    public final int kind;
    public final long id;
    public final Object owner;

    public TaskSelectionCallback(int kind, long id, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return TomatoClockActivity.onNotificationTaskLoaded((TomatoClockActivity) this.owner, this.id, (TomatoTask) value);
            // Any kind other than 0 lands here, so a mismatched owner or value fails at the cast.
            default:
                return TaskToDoPreviewDialog.onProjectsLoaded((TaskToDoPreviewDialog) this.owner, this.id, (List) value);
        }
    }
}

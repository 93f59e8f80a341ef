/*
 * Serves two click paths of TaskTodoDialog through three untyped slots whose types depend on kind;
 * the constructor stores them without any check.
 */
package com.valreno.workwell.ui.dialog.todo;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Calendar;

// Kind 0 handles a picked reminder time, any other kind a color item click.
public final class TaskTodoColorClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskTodoColorClickListener(Object p1, Object p2, Object p3, int kind) {
        this.kind = kind;
        this.first = p1;
        this.second = p2;
        this.third = p3;
    }

    @Override
    public final void onClick(View view) {
        // For kind 0 the slots hold a Calendar, the MaterialTimePicker and the dialog; otherwise
        // they hold the ColorAdapter, its ColorViewHolder and the color String. A mismatch throws
        // ClassCastException on click, not at construction.
        switch (kind) {
            case 0:
                TaskTodoDialog.onTimePicked((Calendar) first, (MaterialTimePicker) second, (TaskTodoDialog) third, view);
                break;
            default:
                TaskTodoDialog.ColorAdapter.onColorItemClick(
                        (TaskTodoDialog.ColorAdapter) first,
                        (TaskTodoDialog.ColorAdapter.ColorViewHolder) second,
                        (String) third, view);
        }
    }
}

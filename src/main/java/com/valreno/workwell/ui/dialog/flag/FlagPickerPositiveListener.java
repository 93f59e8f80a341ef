/*
 * Bridges the positive button of a Material date picker to the screen that opened it. The stored
 * mode names which dialog or fragment owns the callback. On confirm, the callback is cast back to
 * that screen's concrete callback type, and the screen's static dispatcher is called with it and
 * the picker's selection.
 */
package com.valreno.workwell.ui.dialog.flag;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.valreno.workwell.ui.dialog.plan.StudyPlanDateCallback;
import com.valreno.workwell.ui.dialog.plan.StudyPlanDialog;
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskCallback;
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskDialog;
import com.valreno.workwell.ui.dialog.todo.TaskTodoCallback;
import com.valreno.workwell.ui.dialog.todo.TaskTodoDialog;
import com.valreno.workwell.ui.fragment.checkin.CheckInCustomCallback;
import com.valreno.workwell.ui.fragment.checkin.CheckInCustomCreateFragment;

import kotlin.jvm.functions.Function1;

public final class FlagPickerPositiveListener implements MaterialPickerOnPositiveButtonClickListener {

    public final int mode;
    /**
     * The callback's runtime type must match the mode (FlagDateCallback for 0,
     * StudyPlanDateCallback for 1, StudyPlanTaskCallback for 2, TaskTodoCallback for 3,
     * CheckInCustomCallback for 4 or more), or the cast throws ClassCastException when the button
     * is pressed.
     */
    public final Function1 callback;

    public FlagPickerPositiveListener(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        // The selection is passed through as the picker's untyped object; each dispatcher decides
        // how to read it.
        switch (mode) {
            case 0:
                FlagDateCallback flagCallback = (FlagDateCallback) callback;
                FlagDialog.invokeCallback(flagCallback, selection);
                break;
            case 1:
                // Mode 1 hands the selection to StudyPlanDialog.onDateSelected rather than a
                // method named invokeCallback.
                StudyPlanDateCallback templateCallback = (StudyPlanDateCallback) callback;
                StudyPlanDialog.onDateSelected(templateCallback, selection);
                break;
            case 2:
                StudyPlanTaskCallback taskCallback = (StudyPlanTaskCallback) callback;
                StudyPlanTaskDialog.invokeCallback(taskCallback, selection);
                break;
            case 3:
                TaskTodoCallback todoCallback = (TaskTodoCallback) callback;
                TaskTodoDialog.invokeDatePickerCallback(todoCallback, selection);
                break;
            case 4:
            default:
                // Mode 4 and any unlisted value, negatives included, are treated as a custom
                // check-in date selection.
                CheckInCustomCallback customCallback = (CheckInCustomCallback) callback;
                CheckInCustomCreateFragment.dispatchCustomDateSelection(customCallback, selection);
                break;
        }
    }
}

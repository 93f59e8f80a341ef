/*
 * Serves as one DialogInterface.OnClickListener for ten dialog actions across several activities
 * and fragments. The id picks a static handler, and the two stored objects are cast to that
 * handler's owner and argument types before the dialog and the clicked button are passed on. Flag,
 * secret note, template, study plan, tomato task and breathing actions all share this shape, so
 * adding an action means adding a new id together with matching casts.
 */
package com.valreno.workwell.ui.activity.flag;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valreno.workwell.data.model.BreathingTechnique;
import com.valreno.workwell.data.model.Flag;
import com.valreno.workwell.data.model.SecretNote;
import com.valreno.workwell.data.model.SmallDecisionTemplate;
import com.valreno.workwell.data.model.StudyPlan;
import com.valreno.workwell.data.model.TomatoTask;
import com.valreno.workwell.ui.activity.mesaure.ARMeasureActivity;
import com.valreno.workwell.ui.activity.secret.SecretNoteListActivity;
import com.valreno.workwell.ui.fragment.WellnessFragment;
import com.valreno.workwell.ui.fragment.decision.DecisionTemplatesFragment;
import com.valreno.workwell.ui.fragment.home.StudyPlanFragment;
import com.valreno.workwell.ui.fragment.home.TomatoFragment;
import com.valreno.workwell.ui.fragment.home.WorkWellFragment;

import java.util.List;

public final class FlagDialogClickListener implements DialogInterface.OnClickListener {

    public final int id;
    /**
     * Usually the activity or fragment that owns the handler; in the default case it is instead
     * the EditText holding the typed input.
     */
    public final Object target;
    /**
     * The object the action applies to, such as a Flag, a SecretNote or a List; in the default
     * case it is the ARMeasureActivity.
     */
    public final Object argument;

    public FlagDialogClickListener(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A mismatch between the id and the stored objects' types shows up here as a
        // ClassCastException when the button is pressed, not when the listener is built.
        switch (this.id) {
            case 0:
                FlagDetailActivity.onDeleteFlagConfirmed((FlagDetailActivity) this.target, (Flag) this.argument, dialogInterface, which);
                break;
            case 1:
                FlagListActivity.onDeleteFlagConfirmed((FlagListActivity) this.target, (Flag) this.argument, dialogInterface, which);
                break;
            case 2:
                // Case 2 takes a raw List, so its element type is not checked at this point.
                SecretNoteListActivity.onDeleteNotesConfirmed((SecretNoteListActivity) this.target, (List) this.argument, dialogInterface, which);
                break;
            case 3:
                SecretNoteListActivity.onDeleteNoteConfirmed((SecretNoteListActivity) this.target, (SecretNote) this.argument, dialogInterface, which);
                break;
            case 4:
                WellnessFragment.launchBreathingGuide((WellnessFragment) this.target, (BreathingTechnique) this.argument, dialogInterface, which);
                break;
            case 5:
                DecisionTemplatesFragment.onDeleteConfirmed((DecisionTemplatesFragment) this.target, (SmallDecisionTemplate) this.argument, dialogInterface, which);
                break;
            case 6:
                StudyPlanFragment.onDeleteConfirmed((StudyPlanFragment) this.target, (StudyPlan) this.argument, dialogInterface, which);
                break;
            case 7:
                TomatoFragment.onConfirmStopCurrentTask((TomatoFragment) this.target, (TomatoTask) this.argument, dialogInterface, which);
                break;
            case 8:
                WorkWellFragment.startBreathingPractice((WorkWellFragment) this.target, (BreathingTechnique) this.argument, dialogInterface, which);
                break;
            default:
                // Target and argument are swapped compared with the other cases: the EditText
                // comes first and the activity second, matching the handler's parameter order. Any
                // id outside 0 to 8 lands here.
                ARMeasureActivity.onManualCalibrationInputConfirmed((EditText) this.target, (ARMeasureActivity) this.argument, dialogInterface, which);
                break;
        }
    }
}

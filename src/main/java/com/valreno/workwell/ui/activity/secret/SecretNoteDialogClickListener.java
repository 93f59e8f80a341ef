/*
 * Carries three untyped values to one of eight static click handlers spread across a screen,
 * several adapters, two dialogs and a custom view, chosen by the int passed last to the
 * constructor. Each case casts the three Object fields to the types its handler expects, in that
 * handler's own order, and adds the clicked view. Because the casts run only on click, a wrong mix
 * of values and index surfaces as a ClassCastException at click time rather than at construction.
 */
package com.valreno.workwell.ui.activity.secret;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.valreno.workwell.data.model.CheckInItem;
import com.valreno.workwell.data.model.Meditation;
import com.valreno.workwell.data.model.SecretNote;
import com.valreno.workwell.data.model.SmallDecisionOption;
import com.valreno.workwell.ui.adapter.ColorSelectionAdapter;
import com.valreno.workwell.ui.adapter.SecretNoteAdapter;
import com.valreno.workwell.ui.adapter.checkin.CheckInItemAdapter;
import com.valreno.workwell.ui.adapter.meditation.MeditationAdapter;
import com.valreno.workwell.ui.dialog.ProjectTagDialog;
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskDialog;
import com.valreno.workwell.ui.view.GridDecisionView;

public final class SecretNoteDialogClickListener implements View.OnClickListener {
    // Selects which handler this listener forwards to
    public final int accountLogin;
    public final Object registerDeviceToken;
    public final Object registerDeviceSignature;
    public final Object registerDeviceUserId;

    public SecretNoteDialogClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.accountLogin = i;
        this.registerDeviceToken = obj;
        this.registerDeviceSignature = obj2;
        this.registerDeviceUserId = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.accountLogin) {
            // Case 0 expects an input field, the note list activity and the dialog they belong to,
            // for renaming a note.
            case 0:
                SecretNoteListActivity.showRenameNoteDialog$lambda$7((TextInputEditText) this.registerDeviceToken, (SecretNoteListActivity) this.registerDeviceSignature, (AlertDialog) this.registerDeviceUserId, view);
                return;
            // Cases 1 and 5 share a shape: the adapter, its view holder, then a String as the
            // third value.
            case 1:
                ColorSelectionAdapter.bind$lambda$2$lambda$1((ColorSelectionAdapter) this.registerDeviceToken, (ColorSelectionAdapter.ColorViewHolder) this.registerDeviceSignature, (String) this.registerDeviceUserId, view);
                return;
            case 2:
                SecretNoteAdapter.ViewHolder.bind$lambda$6$lambda$3$lambda$2((SecretNoteAdapter) this.registerDeviceToken, (SecretNote) this.registerDeviceSignature, (SecretNoteAdapter.ViewHolder) this.registerDeviceUserId, view);
                return;
            // Cases 3 and 4 order their values differently: case 3 puts the view holder first and
            // the item second, case 4 puts the Meditation first and the adapter last.
            case 3:
                CheckInItemAdapter.ViewHolder.bind$lambda$12$lambda$11((CheckInItemAdapter.ViewHolder) this.registerDeviceToken, (CheckInItem) this.registerDeviceSignature, (CheckInItemAdapter) this.registerDeviceUserId, view);
                return;
            case 4:
                MeditationAdapter.ViewHolder.bind$lambda$15$lambda$13((Meditation) this.registerDeviceToken, (MeditationAdapter.ViewHolder) this.registerDeviceSignature, (MeditationAdapter) this.registerDeviceUserId, view);
                return;
            case 5:
                ProjectTagDialog.IconAdapter.bind$lambda$1$lambda$0((ProjectTagDialog.IconAdapter) this.registerDeviceToken, (ProjectTagDialog.IconAdapter.IconViewHolder) this.registerDeviceSignature, (String) this.registerDeviceUserId, view);
                return;
            // Case 6 pairs an input field with the study plan task dialog and the PopupWindow it
            // shows.
            case 6:
                StudyPlanTaskDialog.showCustomDurationPopup$lambda$27$lambda$26((TextInputEditText) this.registerDeviceToken, (StudyPlanTaskDialog) this.registerDeviceSignature, (PopupWindow) this.registerDeviceUserId, view);
                return;
            // Index 7 and any unmatched value reach the grid decision view handler, with a
            // TextView and a SmallDecisionOption.
            default:
                GridDecisionView.applyGridStyle$lambda$9$lambda$8((GridDecisionView) this.registerDeviceToken, (TextView) this.registerDeviceSignature, (SmallDecisionOption) this.registerDeviceUserId, view);
                return;
        }
    }
}

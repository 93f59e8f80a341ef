/*
 * One click listener is shared by two unrelated places: a template row in the check-in template
 * list and the confirm button of a MaterialTimePicker in the custom check-in form. Both owner and
 * item are stored untyped and cast only at click time, so the pair given to the constructor must
 * match the handlerId.
 */
package com.valreno.workwell.ui.fragment.checkin;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.valreno.workwell.ui.dialog.checkin.CheckInDialog;

public final class CheckInTemplateClickListener implements View.OnClickListener {
    // Selects which handler this listener forwards to; the two objects are cast accordingly.
    public final int handlerId;
    public final Object owner;
    public final Object item;

    public CheckInTemplateClickListener(int i, Object obj, Object obj2) {
        this.handlerId = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onClick(View view) {
        // 0 needs a TemplateAdapter owner and a CheckInTemplate item; any other value needs a
        // CheckInCustomCreateFragment and a MaterialTimePicker. A wrong pairing throws
        // ClassCastException on click, not at construction.
        switch (this.handlerId) {
            case 0:
                CheckInTemplateFragment.TemplateAdapter.TemplateViewHolder.onTemplateItemClick((CheckInTemplateFragment.TemplateAdapter) this.owner, (CheckInDialog.CheckInTemplate) this.item, view);
                return;
            default:
                CheckInCustomCreateFragment.onTimePickerConfirmClick((CheckInCustomCreateFragment) this.owner, (MaterialTimePicker) this.item, view);
                return;
        }
    }
}

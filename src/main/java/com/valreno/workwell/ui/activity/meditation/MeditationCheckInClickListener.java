/*
 * Carries a boolean and three untyped values into one of two click handlers, picked by the int set
 * at construction. Case 0 casts the values to an Integer, a Function2 and a UIManager for a
 * settings menu handler in UIManager. Any other value casts them to a horizontal check-in view
 * holder, its adapter and a CheckInItem. The boolean is passed through unchanged in both cases.
 */
package com.valreno.workwell.ui.activity.meditation;

import android.view.View;

import com.valreno.workwell.data.model.CheckInItem;
import com.valreno.workwell.ui.adapter.checkin.HorizontalCheckInAdapter;

import kotlin.jvm.functions.Function2;

public final class MeditationCheckInClickListener implements View.OnClickListener {
    // Selects which handler this listener forwards to
    public final int accountLogin;
    public final boolean flag;
    /**
     * The three Object fields hold different types per case, so the constructor's obj, obj2 and
     * obj3 must be given in the order the chosen handler casts them.
     */
    public final Object registerDeviceToken;
    public final Object registerDeviceSignature;
    public final Object registerDeviceUserId;

    /**
     * The int comes last in the argument list yet decides how every other argument is read.
     */
    public MeditationCheckInClickListener(boolean flag, Object obj, Object obj2, Object obj3, int i) {
        this.accountLogin = i;
        this.flag = flag;
        this.registerDeviceToken = obj;
        this.registerDeviceSignature = obj2;
        this.registerDeviceUserId = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.accountLogin) {
            // Case 0 expects an Integer, a Function2 and a UIManager. A mismatch throws
            // ClassCastException only when the view is clicked.
            case 0:
                UIManager.showSettingsMenu$lambda$11$lambda$8$lambda$7(this.flag, (Integer) this.registerDeviceToken, (Function2) this.registerDeviceSignature, (UIManager) this.registerDeviceUserId, view);
                return;
            default:
                HorizontalCheckInAdapter.HorizontalViewHolder.bind$lambda$4$lambda$3(this.flag, (HorizontalCheckInAdapter.HorizontalViewHolder) this.registerDeviceToken, (HorizontalCheckInAdapter) this.registerDeviceSignature, (CheckInItem) this.registerDeviceUserId, view);
                return;
        }
    }
}

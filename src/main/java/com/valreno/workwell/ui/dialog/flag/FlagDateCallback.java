/*
 * Wraps a date-picker result for FlagDialog, remembering a flag given at creation and passing it
 * along with the picked date to onDatePicked.
 */
package com.valreno.workwell.ui.dialog.flag;

import kotlin.jvm.functions.Function1;

public final class FlagDateCallback implements Function1 {

    public final FlagDialog dialog;
    public final boolean enabled;

    public FlagDateCallback(FlagDialog dialog, boolean isEnabled) {
        this.dialog = dialog;
        this.enabled = isEnabled;
    }

    @Override
    public Object invoke(Object data) {
        // The selection is a nullable Long of epoch milliseconds; a null is forwarded unchanged,
        // and only a non-Long fails the cast.
        Long selection = (Long) data;
        return FlagDialog.onDatePicked(dialog, enabled, selection);
    }
}

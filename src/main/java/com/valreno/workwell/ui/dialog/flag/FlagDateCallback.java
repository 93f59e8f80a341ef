package com.valreno.workwell.ui.dialog.flag;

import d4.l_2;

/**
 * Passes the fixed enabled flag and the picked Long, which may be null, to onDatePicked.
 */
public final class FlagDateCallback implements l_2 {

    public final FlagDialog dialog;
    public final boolean enabled;

    public FlagDateCallback(FlagDialog dialog, boolean isEnabled) {
        this.dialog = dialog;
        this.enabled = isEnabled;
    }

    @Override
    public Object invoke(Object data) {
        Long selection = (Long) data;
        return FlagDialog.onDatePicked(dialog, enabled, selection);
    }
}

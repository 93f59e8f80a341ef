/*
 * Maps button clicks in SmallDecisionEditTemplateDialog to adding an option, saving, or
 * cancelling, using one listener class with a stored mode.
 */
package com.valreno.workwell.ui.dialog.decision;

import android.view.View;

public final class SmallDecisionClickListener implements View.OnClickListener {

    public final int mode;
    public final SmallDecisionEditTemplateDialog dialog;

    public SmallDecisionClickListener(SmallDecisionEditTemplateDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 adds an option and mode 1 saves, while 2 and any value above it fall to cancel.
        switch (mode) {
            case 0:
                SmallDecisionEditTemplateDialog.onAddOptionClicked(dialog, view);
                break;
            case 1:
                SmallDecisionEditTemplateDialog.onSaveClicked(dialog, view);
                break;
            case 2:
            default:
                SmallDecisionEditTemplateDialog.onCancelClicked(dialog, view);
                break;
        }
    }
}

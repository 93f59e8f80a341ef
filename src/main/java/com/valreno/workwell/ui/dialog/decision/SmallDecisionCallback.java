/*
 * Single-argument callback for SmallDecisionEditTemplateDialog that handles a chosen style, a
 * request to remove an option, or a check of whether an option may be removed.
 */
package com.valreno.workwell.ui.dialog.decision;

import com.valreno.workwell.data.model.SmallDecisionStyle;

import kotlin.jvm.functions.Function1;

public final class SmallDecisionCallback implements Function1 {

    public final int mode;
    public final SmallDecisionEditTemplateDialog dialog;

    public SmallDecisionCallback(SmallDecisionEditTemplateDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object data) {
        // Mode 0 needs a SmallDecisionStyle, while modes 1 and 2 need an Integer index. A null
        // Integer throws NullPointerException on unboxing, and a wrong type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                return SmallDecisionEditTemplateDialog
                        .onStyleSelected(dialog, (SmallDecisionStyle) data);
            case 1:
                // Modes 1 and 2 both take an option index; mode 1 asks for removal, while 2 and
                // any other value only ask canRemoveOption.
                int optionIndex = (Integer) data;
                return SmallDecisionEditTemplateDialog
                        .onRemoveOptionRequested(dialog, optionIndex);
            case 2:
            default:
                int index = (Integer) data;
                return SmallDecisionEditTemplateDialog
                        .canRemoveOption(dialog, index);
        }
    }
}

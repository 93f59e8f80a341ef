/*
 * Receives a string choice from a picker and passes it to ProjectTagDialog as either the tag's
 * color or its icon, depending on mode.
 */
package com.valreno.workwell.ui.dialog;

import kotlin.jvm.functions.Function1;

public final class ProjectTagInputCallback implements Function1 {

    public final int mode;
    public final ProjectTagDialog dialog;

    public ProjectTagInputCallback(ProjectTagDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object data) {
        // A non-String argument throws ClassCastException here; 0 then routes to onColorPicked,
        // and 1 or any other value to onIconPicked.
        String value = (String) data;
        switch (mode) {
            case 0:
                return ProjectTagDialog.onColorPicked(dialog, value);
            case 1:
            default:
                return ProjectTagDialog.onIconPicked(dialog, value);
        }
    }
}

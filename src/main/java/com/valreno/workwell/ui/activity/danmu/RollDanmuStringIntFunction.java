/*
 * Adapts a Kotlin Function2 of a String and an Integer to RollDanmuActivity's colour-selection
 * handlers, returning whatever the chosen handler returns.
 */
package com.valreno.workwell.ui.activity.danmu;

import kotlin.jvm.functions.Function2;

public final class RollDanmuStringIntFunction implements Function2 {

    public final int id;
    public final RollDanmuActivity activity;

    public RollDanmuStringIntFunction(RollDanmuActivity rollDanmuActivity, int id) {
        this.id = id;
        this.activity = rollDanmuActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object text, Object value) {
        // Id 0 targets the text colour handler, any other id the background one; text must be a
        // String or null and value a non-null Integer, or the casts throw.
        switch (this.id) {
            case 0:
                return RollDanmuActivity.onTextColorSelected(this.activity, (String) text, ((Integer) value).intValue());
            default:
                return RollDanmuActivity.onBgColorSelected(this.activity, (String) text, ((Integer) value).intValue());
        }
    }
}

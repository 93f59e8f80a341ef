/*
 * Adapts a Kotlin Function2 of a String and an Integer to StableDanmuActivity's text and
 * background colour-selection handlers, picked by id, and returns the handler's result.
 */
package com.valreno.workwell.ui.activity.danmu;

import kotlin.jvm.functions.Function2;

public final class StableDanmuStringIntFunction implements Function2 {

    public final int id;
    public final StableDanmuActivity activity;

    public StableDanmuStringIntFunction(StableDanmuActivity stableDanmuActivity, int id) {
        this.id = id;
        this.activity = stableDanmuActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object text, Object value) {
        // Any id other than 0 takes the background branch; the Integer argument must not be null,
        // since it is unboxed.
        switch (this.id) {
            case 0:
                return StableDanmuActivity.onTextColorSelected(this.activity, (String) text, ((Integer) value).intValue());
            default:
                return StableDanmuActivity.onBgColorSelected(this.activity, (String) text, ((Integer) value).intValue());
        }
    }
}

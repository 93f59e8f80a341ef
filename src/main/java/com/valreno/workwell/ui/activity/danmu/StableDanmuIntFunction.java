/*
 * Lets StableDanmuActivity receive colour values through a Kotlin Function1: id 0 passes the
 * unboxed Integer to the text colour handler, any other id to the background colour handler, and
 * that result is returned.
 */
package com.valreno.workwell.ui.activity.danmu;

import kotlin.jvm.functions.Function1;

public final class StableDanmuIntFunction implements Function1 {

    public final int id;
    public final StableDanmuActivity activity;

    public StableDanmuIntFunction(StableDanmuActivity stableDanmuActivity, int id) {
        this.id = id;
        this.activity = stableDanmuActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                // A null or non-Integer value throws here before any handler runs.
                return StableDanmuActivity.onTextColorPicked(this.activity, ((Integer) value).intValue());
            default:
                return StableDanmuActivity.onBgColorPicked(this.activity, ((Integer) value).intValue());
        }
    }
}

/*
 * Wraps a caller-supplied Function1 so that an Integer value is passed, with that callback, to a
 * static helper on RollDanmuActivity for id 0 or on StableDanmuActivity for any other id.
 */
package com.valreno.workwell.ui.activity.danmu;

import kotlin.jvm.functions.Function1;

public final class DanmuIntFunction implements Function1 {

    public final int id;
    public final Function1 callback;

    public DanmuIntFunction(int id, Function1 callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                // The value must be a non-null Integer; anything else fails here with a
                // ClassCastException or NullPointerException before the helper runs.
                return RollDanmuActivity.invokeColorCallback(((Integer) value).intValue(), this.callback);
            default:
                return StableDanmuActivity.invokeColorCallback(((Integer) value).intValue(), this.callback);
        }
    }
}

/*
 * Adapts a Kotlin Function1 callback to RollDanmuActivity's colour handlers: the Integer is
 * unboxed and passed to the text colour handler for id 0 or the background colour handler
 * otherwise, and that handler's result is returned.
 */
package com.valreno.workwell.ui.activity.danmu;

import kotlin.jvm.functions.Function1;

public final class RollDanmuIntFunction implements Function1 {

    public final int id;
    public final RollDanmuActivity activity;

    public RollDanmuIntFunction(RollDanmuActivity rollDanmuActivity, int id) {
        this.id = id;
        this.activity = rollDanmuActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                return RollDanmuActivity.onTextColorPicked(this.activity, ((Integer) value).intValue());
            default:
                return RollDanmuActivity.onBgColorPicked(this.activity, ((Integer) value).intValue());
        }
    }
}

package com.valreno.workwell.ui.activity.danmu;

import d4.l_2;

/**
 * Holds a callback rather than an activity. Id 0 routes through RollDanmuActivity and any other id
 * through StableDanmuActivity.
 */
public final class DanmuIntFunction implements l_2 {

    public final int id;
    public final l_2 callback;

    public DanmuIntFunction(int id, l_2 callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override // d4.l_2
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                return RollDanmuActivity.invokeColorCallback(((Integer) value).intValue(), this.callback);
            default:
                return StableDanmuActivity.invokeColorCallback(((Integer) value).intValue(), this.callback);
        }
    }
}

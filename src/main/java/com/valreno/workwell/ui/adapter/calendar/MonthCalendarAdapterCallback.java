/*
 * Takes a list of days for one month and hands it, with the captured adapter and month key, to the
 * MonthCalendarAdapter caching method that the mode selects.
 */
package com.valreno.workwell.ui.adapter.calendar;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class MonthCalendarAdapterCallback implements Function1 {

    public final int mode;
    public final MonthCalendarAdapter adapter;
    public final String month;

    public MonthCalendarAdapterCallback(MonthCalendarAdapter adapter, String month, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.month = month;
    }

    @Override
    public Object invoke(Object data) {
        // The argument must be a List or this cast throws ClassCastException; a null passes
        // through to the handler.
        List days = (List) data;
        // Mode 0 uses cacheMonthDaysCopy, while 1 and any other value use cacheMonthDays.
        switch (mode) {
            case 0:
                return MonthCalendarAdapter.cacheMonthDaysCopy(adapter, month, days);
            case 1:
            default:
                return MonthCalendarAdapter.cacheMonthDays(adapter, month, days);
        }
    }
}

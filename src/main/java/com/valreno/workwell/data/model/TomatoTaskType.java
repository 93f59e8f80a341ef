/*
 * Timer modes for a focus task, a fixed-length pomodoro or a timer counting up, exposed through a
 * list built once rather than per call.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TomatoTaskType {
    POMODORO,       // 标准番茄钟
    FORWARD_TIMER    // 正向计时器
    ;

    private static final EnumEntries<TomatoTaskType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TomatoTaskType> getEntries() {
        return $ENTRIES;
    }
}

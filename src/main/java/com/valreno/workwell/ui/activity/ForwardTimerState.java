/*
 * Four states of a forward timer. getEntries returns a Kotlin EnumEntries list built once from
 * values().
 */
package com.valreno.workwell.ui.activity;

public enum ForwardTimerState {
    READY,    // 准备状态
    RUNNING,  // 计时中
    PAUSED,   // 暂停
    STOPPED   // 停止
    ;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}

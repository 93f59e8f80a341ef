/*
 * States of a focus session: idle, focusing, resting, paused or completed, with the entries cached
 * in one shared list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionStatus {
    IDLE,
    FOCUSING,
    RESTING,
    PAUSED,
    COMPLETED
    ;

    private static final EnumEntries<SessionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SessionStatus> getEntries() {
        return $ENTRIES;
    }
}

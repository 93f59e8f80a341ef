/*
 * States a goal flag can be in, from IN_PROGRESS to completed, expired or abandoned; getEntries
 * returns the same cached list on every call.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlagStatus {
    IN_PROGRESS,
    COMPLETED,
    EXPIRED,
    ABANDONED
    ;

    private static final EnumEntries<FlagStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FlagStatus> getEntries() {
        return $ENTRIES;
    }
}

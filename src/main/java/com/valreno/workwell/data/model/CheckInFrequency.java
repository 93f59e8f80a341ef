/*
 * How often a check-in recurs: daily, weekly, or a CUSTOM schedule whose details this enum does
 * not carry.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckInFrequency {
    DAILY,
    WEEKLY,
    CUSTOM
    ;

    private static final EnumEntries<CheckInFrequency> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CheckInFrequency> getEntries() {
        return $ENTRIES;
    }
}

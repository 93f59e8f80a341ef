/*
 * Groups check-in items into five topic categories and exposes them as one list computed once at
 * class initialization.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckInCategory {
    HEALTH,
    STUDY,
    LIFE,
    WORK,
    OTHER
    ;

    private static final EnumEntries<CheckInCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CheckInCategory> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Separates check-ins done with a single tap from those that record a number, exposed through a
 * cached entries list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckInType {
    ONE_CLICK,
    NUMERIC
    ;

    private static final EnumEntries<CheckInType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CheckInType> getEntries() {
        return $ENTRIES;
    }
}

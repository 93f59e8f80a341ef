/*
 * Four priority levels declared from LOW to URGENT, so ordinal() and compareTo order them by
 * increasing importance.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    URGENT
    ;

    private static final EnumEntries<Priority> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Priority> getEntries() {
        return $ENTRIES;
    }
}

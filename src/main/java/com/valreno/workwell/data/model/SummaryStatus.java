/*
 * Progress of producing a summary: still PROCESSING, COMPLETED, or FAILED, listed once in a shared
 * entries list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SummaryStatus {
    PROCESSING,
    COMPLETED,
    FAILED
    ;

    private static final EnumEntries<SummaryStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SummaryStatus> getEntries() {
        return $ENTRIES;
    }
}

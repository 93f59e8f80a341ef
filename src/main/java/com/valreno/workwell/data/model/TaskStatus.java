/*
 * Lifecycle of a to-do task, PENDING through IN_PROGRESS to COMPLETED or CANCELLED, exposed as a
 * list built once from values().
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskStatus {
    PENDING,
    IN_PROGRESS,
    COMPLETED,
    CANCELLED
    ;

    private static final EnumEntries<TaskStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TaskStatus> getEntries() {
        return $ENTRIES;
    }
}

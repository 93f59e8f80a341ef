/*
 * Status of a task within a study plan; unlike TaskStatus it has SKIPPED but no in-progress or
 * cancelled state.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StudyPlanTaskStatus {
    PENDING,
    COMPLETED,
    SKIPPED
    ;

    private static final EnumEntries<StudyPlanTaskStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StudyPlanTaskStatus> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Kinds of task records: to-do items, study plans, tasks inside a study plan, and check-ins,
 * cached as one entries list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskType {
    TODO_LIST,
    STUDY_PLAN,
    STUDY_PLAN_TASK,
    CHECK_IN
    ;

    private static final EnumEntries<TaskType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TaskType> getEntries() {
        return $ENTRIES;
    }
}

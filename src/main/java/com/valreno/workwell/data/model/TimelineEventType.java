/*
 * Kinds of timeline events: planting a seed, tending a plant, or reaching a milestone, offered
 * through one list created at class initialization.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimelineEventType {
    PLANTING,   // 种种子
    WATERING,   // 养植物
    MILESTONE   // 里程碑
    ;

    private static final EnumEntries<TimelineEventType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TimelineEventType> getEntries() {
        return $ENTRIES;
    }
}

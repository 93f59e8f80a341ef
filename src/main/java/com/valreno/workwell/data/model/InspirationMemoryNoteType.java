/*
 * Three categories for inspiration notes; the declaration order FLASH, CONCEPT, READING fixes
 * their ordinals, and getEntries returns a list built once from values().
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Inspiration memory note types
 */
public enum InspirationMemoryNoteType {
    FLASH,      // 闪念
    CONCEPT,    // 概念理解
    READING     // 阅读感悟
    ;

    private static final EnumEntries<InspirationMemoryNoteType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InspirationMemoryNoteType> getEntries() {
        return $ENTRIES;
    }
}

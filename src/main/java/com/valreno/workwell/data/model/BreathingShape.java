/*
 * Shapes a breathing technique can take; in BreathingTechniques only BOX_BREATHING uses SQUARE and
 * every other technique uses CIRCLE.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BreathingShape {
    CIRCLE,
    SQUARE
    ;

    private static final EnumEntries<BreathingShape> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BreathingShape> getEntries() {
        return $ENTRIES;
    }
}

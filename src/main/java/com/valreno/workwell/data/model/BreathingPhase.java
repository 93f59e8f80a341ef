/*
 * Names the four phases a breathing exercise passes through, and declaration order fixes each
 * one's ordinal() and compareTo result.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BreathingPhase {
    INHALE,
    HOLD,
    EXHALE,
    HOLD2
    ;

    private static final EnumEntries<BreathingPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BreathingPhase> getEntries() {
        return $ENTRIES;
    }
}

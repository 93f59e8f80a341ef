/*
 * Lists two display modes, ROLL and STABLE, and exposes them through a Kotlin EnumEntries list
 * built once.
 */
package com.valreno.workwell.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DanmuType {
    ROLL,
    STABLE,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

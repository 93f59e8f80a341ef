/*
 * Three tab display modes, exposed as Kotlin enum entries built once from values().
 */
package com.valreno.workwell.ui.view;

public enum ShowTabType {
    ALL,
    TEXT,
    ICON;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}

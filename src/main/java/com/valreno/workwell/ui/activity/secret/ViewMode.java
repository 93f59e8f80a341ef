/*
 * Two note layouts, LIST and GRID, exposed as Kotlin EnumEntries built once from values().
 */
package com.valreno.workwell.ui.activity.secret;

public enum ViewMode {
    LIST,
    GRID;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(ViewMode.values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}

package com.valreno.workwell.ui.activity.secret;

public enum ViewMode {
    LIST,
    GRID;

    /**
     * Built once in declaration order, so reordering the constants reorders the entries.
     */
    private static final x3.a_2 ENTRIES = kotlin.enums.a_2.a(ViewMode.values());

    public static x3.a_2 getEntries() {
        return ENTRIES;
    }
}

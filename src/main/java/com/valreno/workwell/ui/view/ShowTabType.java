package com.valreno.workwell.ui.view;

public enum ShowTabType {
    ALL,
    TEXT,
    ICON;

    /**
     * Built once from values() and returned unchanged by each getEntries call.
     */
    private static final x3.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static x3.a_2 getEntries() {
        return $ENTRIES;
    }
}

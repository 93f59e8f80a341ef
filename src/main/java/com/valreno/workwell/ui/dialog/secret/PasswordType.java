package com.valreno.workwell.ui.dialog.secret;

import enums.EnumEntryList;

import kotlin.enums.EnumEntriesKt;

public enum PasswordType {
    TEXT,
    PATTERN;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() { return $ENTRIES; }
}

/*
 * Two password input styles, also exposed as an EnumEntries list built once from values().
 */
package com.valreno.workwell.ui.dialog.secret;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PasswordType {
    TEXT,
    PATTERN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() { return $ENTRIES; }
}

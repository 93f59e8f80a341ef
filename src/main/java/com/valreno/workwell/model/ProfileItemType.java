/*
 * Enumerates the kinds of profile items, with UNKNOW first at ordinal 0. getEntries returns a
 * Kotlin EnumEntries list built once from values() when the class loads.
 */
package com.valreno.workwell.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileItemType {
    UNKNOW,
    SCHEDULE,
    VIEW,
    CHECK_IN,
    BOTTOM_NAVIGATION,
    OXYGEN_CHAMBER,
    DARK_MODE,
    CONTACT_US,
    ABOUT_US,
    VERSION_UPGRADE,
    DATA_SYNC,
    TOOLS,
    QUICK_ADD_TASK,
    DAN_MU,
    AR_MEASURE,
    STUDY_PLAN,
    SIMPLE_TIMER,
    DIGITAL_GARDEN,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

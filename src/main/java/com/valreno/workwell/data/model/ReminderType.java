/*
 * How a reminder alerts the user: not at all, by sound, by vibration, or by both together in
 * SOUND_AND_VIBRATE.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReminderType {
    NONE,
    SOUND,
    VIBRATE,
    SOUND_AND_VIBRATE
    ;

    private static final EnumEntries<ReminderType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReminderType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Sorts meditations into three categories, each tied to the string resource id of its localized
 * display name.
 */
package com.valreno.workwell.data.model;

import com.valreno.workwell.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeditationCategory {
    QUICK_RELIEF(R.string.meditation_category_quick_relief),
    WORKPLACE_EMPOWERMENT(R.string.meditation_category_workplace_empowerment),
    SLEEP_REPAIR(R.string.meditation_category_sleep_repair)
    ;
    private static final EnumEntries<MeditationCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Holds an R.string id, not text, so callers must resolve it through Resources.getString to
     * get the shown name.
     */
    private final int displayNameResId;

    MeditationCategory(int displayNameResId) {
        this.displayNameResId = displayNameResId;
    }

    public static EnumEntries<MeditationCategory> getEntries() {
        return $ENTRIES;
    }

    public final int getDisplayNameResId() {
        return displayNameResId;
    }
}

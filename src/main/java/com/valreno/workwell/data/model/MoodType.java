/*
 * Nine moods a user can pick; getEntries serves them in declaration order, HAPPY first and NEUTRAL
 * last, from a list built once at class initialization.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MoodType {
    HAPPY,      // 开心愉悦
    CALM,       // 平静
    ANXIOUS,    // 焦虑压力
    TIRED,      // 低落疲惫
    ANGRY,      // 愤怒
    CONFUSED,   // 迷茫
    SAD,        // 难过
    THINKING,   // 若有所思
    NEUTRAL     // 无感或其他
    ;

    private static final EnumEntries<MoodType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MoodType> getEntries() {
        return $ENTRIES;
    }
}

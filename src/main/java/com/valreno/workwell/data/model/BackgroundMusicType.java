/*
 * Enumerates the background sound options, where NONE is a selectable constant rather than a null,
 * and exposes them as a list built once from values().
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Background music types
 */

public enum BackgroundMusicType {
    NONE,           // 无背景音乐
    RAIN,           // 雨声
    WHITE_NOISE,    // 白噪音
    CAFE,           // 咖啡馆
    LIGHT_MUSIC,    // 轻音乐
    FOREST,         // 森林
    OCEAN           // 海浪
    ;

    private static final EnumEntries<BackgroundMusicType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BackgroundMusicType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Twelve kinds of user action the app tells apart, from finishing a to-do to planting a seed,
 * exposed as one shared read-only list through getEntries.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActionType {
    TASK_COMPLETION, // 完成待办事项
    CHECK_IN,        // 打卡
    TOMATO_SESSION,  // 番茄钟专注
    BREATHING_EXERCISE, // 呼吸练习
    MEDITATION,      // 冥想
    MOOD_DIARY,      // 心情日记
    FLAG_COMPLETION, // 完成目标旗帜
    FLAG_ABANDONED,  // 放弃目标旗帜
    INSPIRATION_MEMORY, // 灵感木录
    SMALL_DECISION,  // 选出小决定
    WATERING,        // 浇水行为
    PLANT_SEED       // 种下种子
    ;

    private static final EnumEntries<ActionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ActionType> getEntries() {
        return $ENTRIES;
    }
}

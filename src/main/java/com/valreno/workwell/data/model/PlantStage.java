/*
 * Growth stages of a plant from seed to blooming; declaration order follows growth, so ordinal()
 * and compareTo rank later stages higher.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlantStage {
    SEED,       // 种子阶段
    SPROUT,     // 发芽阶段
    GROWING,    // 生长阶段
    MATURE,     // 成熟阶段
    BLOOMING    // 开花/结果阶段
    ;

    private static final EnumEntries<PlantStage> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlantStage> getEntries() {
        return $ENTRIES;
    }
}

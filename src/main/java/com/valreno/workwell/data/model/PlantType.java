/*
 * Eight plant species that can be grown; getEntries returns them as one read-only list created at
 * class initialization instead of a fresh values() array per call.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlantType {
    INSPIRATION_FLOWER,  // 灵感之花
    KNOWLEDGE_TREE,      // 知识之树
    VITALITY_MUSHROOM,   // 活力蘑菇
    MOONLIGHT_CRYSTAL,   // 月光水晶
    WISDOM_LOTUS,        // 智慧莲
    ETERNAL_BAMBOO,      // 永恒竹
    CACTUS,              // 仙人掌
    ORANGE_TREE          // 橘子树
    ;

    private static final EnumEntries<PlantType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlantType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Fourteen collectible resources, nine of them seeds and the rest items such as dew, air, shards,
 * nutrients and crystals.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResourceType {
    INSPIRATION_SEED,    // 灵感种子
    KNOWLEDGE_SEED,      // 知识种子
    VITALITY_SEED,       // 活力种子
    FOCUS_DEW,           // 专注露珠
    FRESH_AIR,           // 新鲜空气
    MOONLIGHT_SHARD,     // 月光碎片
    SPECIAL_SEED,        // 特殊种子
    CRYSTAL_SEED,        // 水晶种子
    NUTRIENT_PILE,       // 养料堆
    GROWTH_CRYSTAL,      // 成长水晶
    WISDOM_SEED,         // 智慧种子
    ETERNAL_SEED,        // 永恒种子
    CACTUS_SEED,         // 仙人掌种子
    ORANGE_SEED          // 橘子种子
    ;

    /**
     * Static initializers run after the enum constants are created, so values() here already holds
     * all fourteen.
     */
    private static final EnumEntries<ResourceType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ResourceType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Presentation styles for picking a small decision, from wheel and grid to cards and crystal ball,
 * cached in one entries list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SmallDecisionStyle {
    WHEEL,      // 转盘
    GRID,       // 格子
    CARDS,      // 卡片
    CRYSTAL_BALL // 水晶球
    ;

    private static final EnumEntries<SmallDecisionStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SmallDecisionStyle> getEntries() {
        return $ENTRIES;
    }
}

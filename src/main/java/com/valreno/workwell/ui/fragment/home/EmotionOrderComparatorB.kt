/*
 * Compares quick-entry items by the index of their id in the order list, with unlisted ids sorting
 * last.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.ui.adapter.QuickEntryItem

/**
 * 根据保存的顺序对项目进行排序比较器
 */
private class EmotionOrderComparatorB(private val defaultOrder: List<String>) :
    java.util.Comparator<QuickEntryItem> {
    override fun compare(
        a: QuickEntryItem,
        b: QuickEntryItem
    ): Int {
        // indexOf returns -1 for unknown ids, which becomes Int.MAX_VALUE; ids at indexes 0 and 2
        // give a negative result.
        val indexA = defaultOrder.indexOf(a.id).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val indexB = defaultOrder.indexOf(b.id).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues(indexA, indexB)
    }
}

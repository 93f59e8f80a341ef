/*
 * Orders QuickEntryItem values by the position of their id in defaultOrder, so ids listed earlier
 * come first.
 */
package com.valreno.workwell.ui.fragment.home

import kotlin.comparisons.compareValues
import com.valreno.workwell.ui.adapter.QuickEntryItem

/**
 * 默认顺序比较器
 * @param defaultOrder 默认顺序列表
 */
class DefaultOrderComparator2<T> ( private val defaultOrder: List<String> ) : Comparator<QuickEntryItem> {
    override fun compare ( o1: QuickEntryItem, o2: QuickEntryItem ): Int {
        // With defaultOrder ["a","b"], ids "b" and "x" give 1 and Int.MAX_VALUE, so "b" sorts
        // first; two unlisted ids compare equal.
        val i1 = defaultOrder.indexOf( o1.id ).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val i2 = defaultOrder.indexOf( o2.id ).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues( i1, i2 )
    }
}

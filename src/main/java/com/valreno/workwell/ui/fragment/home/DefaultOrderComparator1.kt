/*
 * Sorts QuickEntryItem values by where their id sits in defaultOrder; ids not in the list get
 * Int.MAX_VALUE and therefore sort last.
 */
package com.valreno.workwell.ui.fragment.home

import kotlin.comparisons.compareValues
import com.valreno.workwell.ui.adapter.QuickEntryItem

class DefaultOrderComparator1<T> ( private val defaultOrder: List<String> ) : Comparator<QuickEntryItem> {
    override fun compare ( o1: QuickEntryItem, o2: QuickEntryItem ): Int {
        val i1 = defaultOrder.indexOf( o1.id ).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val i2 = defaultOrder.indexOf( o2.id ).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues( i1, i2 )
    }
}

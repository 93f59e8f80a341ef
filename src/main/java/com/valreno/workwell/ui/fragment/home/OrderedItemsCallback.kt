/*
 * Adapts a one-argument function into a call to WorkWellFragment.computeCompletionRate, passing
 * the stored order, total, fragment and timestamp along with the input list.
 */
package com.valreno.workwell.ui.fragment.home

import com.valreno.workwell.ui.adapter.QuickEntryItem
import kotlin.jvm.internal.Ref.FloatRef

/**
 * 顺序项变化回调
 */
class OrderedItemsCallback(
    val fragment: WorkWellFragment,
    val total: FloatRef,
    val timestamp: Long,
    val order: List<String>
) : (Any) -> Any {

    override fun invoke ( input: Any ): Any {
        // Unchecked cast: input that is not a List throws ClassCastException here, and element
        // types are not checked.
        val items = input as List<QuickEntryItem>
        val result = WorkWellFragment.computeCompletionRate( order,total, fragment, timestamp, items )
        return result
    }
}

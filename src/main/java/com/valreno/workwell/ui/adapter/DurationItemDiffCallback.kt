/*
 * Tells DiffUtil how two DurationItem lists differ for DurationChipAdapter.submitList. Items match
 * by kind plus minutes, and contents are compared with full equality.
 */
package com.valreno.workwell.ui.adapter

import androidx.recyclerview.widget.DiffUtil

class DurationItemDiffCallback(private val oldList: List<DurationItem>, private val newList: List<DurationItem>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // A standard chip and a custom chip with equal minutes count as different items, so
        // changing the kind is a removal plus an insertion.
        return when {
            oldItem is DurationItem.CustomButton && newItem is DurationItem.CustomButton -> true
            oldItem is DurationItem.StandardDuration && newItem is DurationItem.StandardDuration ->
                oldItem.minutes == newItem.minutes

            oldItem is DurationItem.CustomDuration && newItem is DurationItem.CustomDuration ->
                oldItem.minutes == newItem.minutes

            else -> false
        }
    }

    /**
     * This is data-class equality, so Standard(30,false) against Standard(30,true) is the same
     * item with changed contents.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}

/*
 * Shows each whole number of a range as a two-digit row and tracks one selected index, which
 * starts at the first value without any callback. Adapter positions are indexes into the range, so
 * each row's value is looked up by index. A tap or selectValue goes through selectPosition, which
 * rebinds the old and new rows, may scroll to the new one and then reports the value.
 * selectPositionWithoutCallback only moves the highlight.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ItemTimePickerBinding

class TimePickerAdapter(
    private val range: IntRange,
    private val onValueSelected: (Int) -> Unit
) : RecyclerView.Adapter<TimePickerAdapter.ViewHolder>() {

    // Track the currently selected position
    private var selectedPosition = 0
    /**
     * Set while attached so that selectPosition can scroll; it is null after detaching, and
     * scrolling is then skipped.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTimePickerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = range.elementAt(position)
        holder.bind(value, position)
    }

    override fun getItemCount(): Int = range.count()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun selectPositionWithoutCallback(position: Int) {
        if (position == selectedPosition) return

        val oldSelectedPosition = selectedPosition
        selectedPosition = position

        // Update UI without triggering callback
        notifyItemChanged(oldSelectedPosition)
        notifyItemChanged(selectedPosition)
    }


    inner class ViewHolder(private val binding: ItemTimePickerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(value: Int, position: Int) {
            // Zero-padded to two digits, so 5 shows as 05 and 12 as 12.
            binding.secondaryText.text = String.format("%02d", value)

            // Highlight if selected
            val isSelected = position == selectedPosition
            binding.secondaryText.setTextColor(
                binding.root.context.getColor(
                    if (isSelected) android.R.color.white
                    else R.color.text_secondary
                )
            )

            // Scale the text size for selected item
            binding.secondaryText.textSize = if (isSelected) 24f else 16f

            // Select this value on click
            binding.root.setOnClickListener {
                // Taps always scroll, unlike selectValue, which lets the caller opt out.
                selectPosition(position, true)
            }
        }
    }

    private fun selectPosition(position: Int, scroll: Boolean) {
        val old = selectedPosition
        if (position == old) return

        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
        if (scroll) {
            recyclerView?.smoothScrollToPosition(selectedPosition)
        }
        onValueSelected(range.elementAt(selectedPosition))
    }

    fun selectValue(value: Int, scroll: Boolean = true) {
        // Maps the value to its index, so with range 1..12 the value 7 becomes index 6; a value
        // outside the range, such as 30, gives -1 and the call returns with no change.
        val newIndex = range.indexOf(value).takeIf { it >= 0 } ?: return
        if (newIndex == selectedPosition) return
        selectPosition(newIndex, scroll)

    }
}

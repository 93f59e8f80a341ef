/*
 * Shows a row of duration chips in minutes, plus a chip for a custom duration. submitList diffs
 * the old and new lists with DurationItemDiffCallback, stores the new list and finds the selected
 * chip by its minute value. Tapping a duration chip moves the highlight and reports the minutes;
 * tapping the custom chip only calls onCustomButtonClick. The adapter keeps the selection in
 * selectedPosition, so the items' own isSelected fields play no part in the highlight.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R

class DurationChipAdapter(
    private val onDurationClick: (Int) -> Unit,
    private val onCustomButtonClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = listOf<DurationItem>()
    /**
     * This is an index into items, and -1 means nothing is selected; submitList recomputes it and
     * chip taps change it.
     */
    private var selectedPosition = -1

    companion object {
        private const val VIEW_TYPE_DURATION = 0
        private const val VIEW_TYPE_CUSTOM_BUTTON = 1
    }

    /**
     * Only the custom chip gets its own view type; both duration kinds share one holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DurationItem.CustomButton -> VIEW_TYPE_CUSTOM_BUTTON
            else -> VIEW_TYPE_DURATION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both view types inflate the same chip layout, whose root must be a TextView or the cast
        // fails.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_duration_chip, parent, false) as TextView
        
        return when (viewType) {
            VIEW_TYPE_CUSTOM_BUTTON -> CustomButtonViewHolder(view)
            else -> DurationViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is DurationItem.StandardDuration -> {
                // The highlight comes from the adapter's selectedPosition, not from the item's
                // isSelected field.
                val isSelected = position == selectedPosition
                (holder as DurationViewHolder).bind(item, isSelected)
            }

            is DurationItem.CustomDuration -> {
                val isSelected = position == selectedPosition
                (holder as DurationViewHolder).bind(item, isSelected)
            }

            is DurationItem.CustomButton -> {
                (holder as CustomButtonViewHolder).bind()
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun submitList(newItems: List<DurationItem>, selectedValue: Int? = null) {
        // The diff reads the old items, so it is computed before items is replaced. Dispatching
        // only after the assignment means rows rebound by the dispatch see the new list and the
        // new selection.
        val diffResult = DiffUtil.calculateDiff(
            DurationItemDiffCallback(items, newItems)
        )
        items = newItems
        // The first chip of either duration kind with matching minutes wins. For example, value 30
        // with [15, 30, custom] gives 1, and no match gives -1.
        selectedPosition = if (selectedValue != null) {
            newItems.indexOfFirst { 
                when (it) {
                    is DurationItem.StandardDuration -> it.minutes == selectedValue
                    is DurationItem.CustomDuration -> it.minutes == selectedValue
                    else -> false
                }
            }
        } else {
            -1
        }
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Notifies both the old and new positions so the old chip loses its highlight and the new one
     * gains it; a negative index is skipped.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position

        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition)
        }
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    inner class DurationViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bind(item: DurationItem, isSelected: Boolean) {
            // The 0 branch is reached only for the custom chip, which never uses this holder.
            val minutes = when (item) {
                is DurationItem.StandardDuration -> item.minutes
                is DurationItem.CustomDuration -> item.minutes
                else -> 0
            }
            
            // For example, 45 shows as "45min".
            textView.text = "${minutes}min"

            if (isSelected) {
                textView.background =
                    ContextCompat.getDrawable(textView.context, R.drawable.duration_chip_background_selected)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
            } else {
                textView.background =
                    ContextCompat.getDrawable(textView.context, R.drawable.duration_chip_background)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_primary))
            }

            // The position is read when the tap happens, so it is current even after moves;
            // NO_POSITION means the holder is no longer bound and the tap is ignored.
            textView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The highlight is updated before the callback, so the listener sees the new
                    // selection already applied.
                    setSelectedPosition(position)
                    onDurationClick(minutes)
                }
            }
        }
    }

    inner class CustomButtonViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bind() {
            textView.text = textView.context.getString(R.string.custom_option)
            textView.background =
                ContextCompat.getDrawable(textView.context, R.drawable.duration_chip_background_custom)
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
            textView.setOnClickListener { onCustomButtonClick() }
        }
    }
}

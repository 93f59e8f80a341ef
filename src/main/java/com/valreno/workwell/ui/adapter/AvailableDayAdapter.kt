/*
 * Shows the seven weekdays as checkable chips and keeps the checked day numbers in its own set, so
 * the state survives view recycling. Taps update that set and then report the day to the callback.
 * setCheckedDays loads a selection without firing the callback, and getCheckedDays reads it back.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ItemAvailableDayChipBinding

class AvailableDayAdapter(
    private val onDayCheckedChange: (day: Int, isChecked: Boolean) -> Unit
) : RecyclerView.Adapter<AvailableDayAdapter.ViewHolder>() {

    /**
     * Day numbers run from 1 for Monday to 7 for Sunday. List order is display order, so position
     * 0 binds day 1.
     */
    private val days = listOf(
        1 to R.string.monday,
        2 to R.string.tuesday,
        3 to R.string.wednesday,
        4 to R.string.thursday,
        5 to R.string.friday,
        6 to R.string.saturday,
        7 to R.string.sunday
    )

    private val checkedDays = mutableSetOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAvailableDayChipBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun getItemCount() = days.size

    inner class ViewHolder(private val binding: ItemAvailableDayChipBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(day: Pair<Int, Int>) {
            binding.root.text = binding.root.context.getString(day.second)

            // Set checked state
            binding.root.setOnCheckedChangeListener(null)
            // The listener is cleared first, so restoring a recycled chip's state neither edits
            // checkedDays nor calls onDayCheckedChange.
            binding.root.isChecked = checkedDays.contains(day.first)

            // Set checked-change listener
            binding.root.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    checkedDays.add(day.first)
                } else {
                    checkedDays.remove(day.first)
                }
                onDayCheckedChange(day.first, isChecked)
            }
        }
    }

    fun getCheckedDays(): List<Int> {
        // Returns a copy in the set's insertion order, so callers cannot change the adapter's
        // state through it.
        return checkedDays.toList()
    }

    fun setCheckedDays(days: List<Int>) {
        checkedDays.clear()
        // Duplicate day numbers collapse into one entry in the set.
        checkedDays.addAll(days)
        notifyDataSetChanged()
    }

}  // AvailableDayAdapter

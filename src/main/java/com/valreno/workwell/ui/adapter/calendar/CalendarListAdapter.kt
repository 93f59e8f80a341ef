/*
 * Shows calendar day cells in a RecyclerView, each bound from one CalendarListDay value. Callers
 * push new days through submitDays, which diffs the old list against the new one and dispatches
 * only the changes. Cell height and the display flags are adapter-wide state read during binding,
 * so changing them rebinds every cell. Binding sets the day number, text colour, today or selected
 * circle, task dot and lunar label. It also wires a click that reports the day's millis to
 * onDateClick, but only for cells with a positive day.
 */
package com.valreno.workwell.ui.adapter.calendar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ItemCalendarListDayBinding

class CalendarListAdapter(
    private val onDateClick: (Long) -> Unit,
) : RecyclerView.Adapter<CalendarListAdapter.CalendarListDayViewHolder>() {

    /**
     * Holds the current items; submitDays replaces the whole list and never mutates it in place.
     */
    private var days: List<CalendarListDay> = emptyList()
    /**
     * Zero means no override, so cells keep the height from the item layout.
     */
    private var cellHeight: Int = 0
    private var showLunar: Boolean = true
    private var showAddButton: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarListDayViewHolder {
        val binding =
            ItemCalendarListDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalendarListDayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CalendarListDayViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun getItemCount(): Int = days.size

    /**
     * The guard avoids a full rebind when the height repeats, so calling setCellHeight(120) twice
     * rebinds only once.
     */
    fun setCellHeight(height: Int) {
        if (this.cellHeight != height) {
            this.cellHeight = height
            notifyDataSetChanged()
        }
    }

    /**
     * Everything is rebound only when at least one of the two flags actually changes.
     */
    fun setCalendarSettings(showLunar: Boolean, showAddButton: Boolean) {
        if (this.showLunar != showLunar || this.showAddButton != showAddButton) {
            this.showLunar = showLunar
            this.showAddButton = showAddButton
            notifyDataSetChanged()
        }
    }

    /**
     * The diff must run before days is replaced, because the callback reads both lists.
     * dispatchUpdatesTo then sends insert, remove and change notifications, so only affected cells
     * rebind. The diff is computed on the calling thread.
     */
    fun submitDays(newDays: List<CalendarListDay>) {
        val diff =
            DiffUtil.calculateDiff(CalendarListDayDiffCallback(this.days, newDays))
        this.days = newDays
        diff.dispatchUpdatesTo(this)
    }

    inner class CalendarListDayViewHolder(
        private val binding: ItemCalendarListDayBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reads the night bits of the current configuration, so colours follow the system theme at
         * bind time.
         */
        private fun Context.isDarkMode(): Boolean {
            return (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        }

        fun bind(day: CalendarListDay) {
            // 应用动态高度
            if (cellHeight > 0) {
                val layoutParams = binding.root.layoutParams
                // Skips reassigning layoutParams when the cell is already at the target height.
                if (layoutParams.height != cellHeight) {
                    layoutParams.height = cellHeight
                    binding.root.layoutParams = layoutParams
                }
            }

            // 日期数字显示
            if (day.day > 0) {
                binding.dayText.text = day.day.toString()
                binding.dayText.visibility = View.VISIBLE
            } else {
                // Non-positive day values are blank cells; INVISIBLE keeps the text's space
                // instead of collapsing it.
                binding.dayText.text = ""
                binding.dayText.visibility = View.INVISIBLE
            }

            // 日期颜色与状态
            val context = binding.root.context
            val isDark = context.isDarkMode()
            // Only today in the current month gets the accent colour. Every other day, including
            // today outside the current month, uses white or black depending on the theme.
            val defaultColor = if (day.isCurrentMonth) {
                if (day.isToday) ContextCompat.getColor(binding.root.context, R.color.standard_color)
                else if (isDark) Color.WHITE else Color.BLACK
            } else {
                if (isDark) Color.WHITE else Color.BLACK
            }
            binding.dayText.setTextColor(defaultColor)

            // 背景与选中标记
            binding.root.background = null
            // Holders are recycled, so every branch sets the text background. Today wins over
            // selected, so a selected today shows only the today circle. Selection shows only on
            // current-month cells with a positive day.
            when {
                day.isToday -> binding.dayText.setBackgroundResource(R.drawable.calendar_today_circle)
                day.isSelected && day.isCurrentMonth && day.day > 0 -> binding.dayText.setBackgroundResource(
                    R.drawable.calendar_selected_orange_dashed_circle
                )

                else -> binding.dayText.background = null
            }

            // 任务标记显示
            binding.taskIndicator.visibility =
                if (day.hasTasks && day.isCurrentMonth && day.day > 0) View.VISIBLE else View.GONE

            // 农历显示
            if (showLunar && day.day > 0 && day.isCurrentMonth && day.lunarText.isNotEmpty()) {
                binding.lunarText.text = day.lunarText
                binding.lunarText.visibility = View.VISIBLE
                // Labels matching the first-day or mid-month strings are drawn at 0.85 alpha
                // instead of 0.65 so they stand out.
                val isImportant = day.lunarText == context.getString(R.string.lunar_first_day) || day.lunarText == context.getString(R.string.lunar_mid_day)
                binding.lunarText.alpha = if (isImportant) 0.85f else 0.65f
            } else {
                binding.lunarText.visibility = View.GONE
            }

            binding.root.background = null

            // A new listener is set on each bind so it captures the day now shown in this recycled
            // holder.
            binding.root.setOnClickListener { handleDayClick(day, this@CalendarListAdapter, it) }
        }

        private fun handleDayClick(
            day: CalendarListDay,
            adapter: CalendarListAdapter,
            view: View,
        ) {
            // Clicks on blank cells, where day is zero or less, are ignored.
            if (day.day > 0) {
                adapter.onDateClick.invoke(day.dateInMillis)
            }
        }
    }

    class CalendarListDayDiffCallback(
        private val oldList: List<CalendarListDay>,
        private val newList: List<CalendarListDay>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Identity is the day's millis, so a cell whose selection or task flag changes counts as
         * an update, not a remove plus insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].dateInMillis == newList[newItemPosition].dateInMillis

        /**
         * Uses data class equality over every field, including lunarText.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}

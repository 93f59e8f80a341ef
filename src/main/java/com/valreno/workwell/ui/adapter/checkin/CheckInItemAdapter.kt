/*
 * Shows check-in items in a RecyclerView through a ListAdapter that diffs rows by id and by
 * equality. Each bind asks the caller-supplied lambdas for today's record and the total day count
 * by item id. It then works out completion and fills the frequency line, the target and either the
 * progress or a completed/not-completed label. The completion flag is stored in itemView.tag, so a
 * click shows a toast for finished items and calls onItemClick otherwise. A touch listener records
 * where the finger went down so the long-press edit/delete menu can open at that spot.
 */
package com.valreno.workwell.ui.adapter.checkin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInFrequency
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.ui.widget.EditDeletePopupMenu
import com.valreno.workwell.utils.ToastUtils

/**
 * The record and day-count lambdas default to no record and zero, so without them every row shows
 * 0 days and reads as not completed; a NUMERIC row then shows 0 as its current value.
 */
class CheckInItemAdapter(
    private val onItemClick: (CheckInItem) -> Unit,
    private val onItemEdit: ((CheckInItem) -> Unit)? = null,
    private val onItemDelete: ((CheckInItem) -> Unit)? = null,
    private val getTodayRecord: (Long) -> CheckInRecord? = { null },
    private val getTotalCheckInDays: (Long) -> Int = { 0 },
    private val source: String? = null // SOURCE_CHECKIN_HOME or null
) : ListAdapter<CheckInItem, CheckInItemAdapter.ViewHolder>(CheckInItemDiffCallback()) {
    
    companion object {
        /**
         * bind compares source with this value to pick the home background; null or any other
         * value gets the default background.
         */
        const val SOURCE_CHECKIN_HOME = "home"
    }

    class CheckInItemDiffCallback : DiffUtil.ItemCallback<CheckInItem>() {
        override fun areItemsTheSame(oldItem: CheckInItem, newItem: CheckInItem): Boolean {
            // Identity is the id, so an edited item that keeps its id is treated as a change to
            // the same row rather than a remove plus insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CheckInItem, newItem: CheckInItem): Boolean {
            // Content equality relies on CheckInItem's equals, so a change that equals does not
            // compare will not rebind the row.
            return oldItem == newItem
        }
    }

    // Inner so bind can read the adapter's callbacks and source; the child views are looked up
    // once per holder and reused across binds.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconText: TextView = itemView.findViewById(R.id.checkInIcon)
        private val nameText: TextView = itemView.findViewById(R.id.checkInName)
        private val infoText: TextView = itemView.findViewById(R.id.checkInInfo)
        private val progressText: TextView = itemView.findViewById(R.id.checkInProgress)
        private val totalDaysText: TextView = itemView.findViewById(R.id.checkInTotalDays)

        fun bind(item: CheckInItem) {
            iconText.text = item.icon

            // Apply different background based on source (homepage vs other pages)
            val backgroundRes = if (source == SOURCE_CHECKIN_HOME) {
                R.drawable.bg_item_check_in_home
            } else {
                R.drawable.bg_item_check_in
            }
            itemView.background = ContextCompat.getDrawable(itemView.context, backgroundRes)

            // Apply color to icon
            if (item.color.isNotEmpty()) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and only the empty case is checked here.
                val color = Color.parseColor(item.color)
                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.bg_check_in_icon)
                drawable?.let {
                    DrawableCompat.setTint(it, color)
                    iconText.background = it
                }
            } else {
                // Cleared so a recycled holder does not keep the tinted background from its
                // previous item.
                iconText.background = null
            }

            nameText.text = item.name

            // Display frequency, available days, and target info
            val infoBuilder = StringBuilder()
            
            // Add frequency
            when (item.frequency) {
                CheckInFrequency.DAILY -> {
                    infoBuilder.append(itemView.context.getString(R.string.checkin_daily))
                }
                CheckInFrequency.WEEKLY -> {
                    // Weekly rows show how many weekdays are allowed; three available days passes
                    // 3 to the format.
                    val daysCount = item.availableDaysOfWeek.size
                    infoBuilder.append(itemView.context.getString(R.string.checkin_weekly_format, daysCount))
                }
                CheckInFrequency.CUSTOM -> {
                    val customDatesCount = item.customDates.size
                    infoBuilder.append(itemView.context.getString(R.string.checkin_custom_format, customDatesCount))
                }
            }
            
            // Add target info if NUMERIC type
            if (item.type == CheckInType.NUMERIC && item.targetValue != null && item.targetUnit != null) {
                // The target text is appended straight after the frequency text; no separator is
                // added in code.
                infoBuilder.append(itemView.context.getString(R.string.checkin_target_info_format, item.targetValue, item.targetUnit))
            }
            
            infoText.text = infoBuilder.toString()

            // Display total check-in days
            val totalDays = getTotalCheckInDays(item.id)
            totalDaysText.text = itemView.context.getString(R.string.checkin_total_days_format, totalDays)
            // Visibility is set again on each bind so the view does not depend on an earlier state
            // of a recycled holder.
            totalDaysText.visibility = View.VISIBLE

            // Get today's check-in record
            val todayRecord = getTodayRecord(item.id)
            // Computed once and reused for the progress label and, through the tag, for the click
            // handler.
            val isCompleted = checkIfCompleted(item, todayRecord)

            // Completed label (same text for every frequency)
            val completionPeriod = when (item.frequency) {
                CheckInFrequency.WEEKLY -> {
                    itemView.context.getString(R.string.checkin_completed)
                }
                else -> {
                    itemView.context.getString(R.string.checkin_completed)
                }
            }

            // Display progress for numeric tasks
            if (item.type == CheckInType.NUMERIC && item.targetValue != null && item.targetUnit != null) {
                // A missing record or a null total counts as 0.0, and toInt truncates, so a total
                // of 7.9 is shown as 7.
                val currentValue = todayRecord?.totalValue ?: 0.0
                val targetValue = item.targetValue
                if (isCompleted) {
                    progressText.text = completionPeriod
                    progressText.setTextColor(ContextCompat.getColor(itemView.context, R.color.standard_color))
                } else {
                    progressText.text = "${currentValue.toInt()}/${targetValue}${item.targetUnit}"
                    progressText.setTextColor(ContextCompat.getColor(itemView.context, R.color.standard_color))
                }
                progressText.visibility = View.VISIBLE
            } else {
                // Completed label in the standard color, "not completed" in the secondary text color
                if (isCompleted) {
                    progressText.text = completionPeriod
                    progressText.setTextColor(ContextCompat.getColor(itemView.context, R.color.standard_color))
                    progressText.visibility = View.VISIBLE
                } else {
                    progressText.text = itemView.context.getString(R.string.checkin_not_completed)
                    progressText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_secondary))
                    progressText.visibility = View.VISIBLE
                }
            }

            // Store completion status for click handler
            itemView.tag = isCompleted

            // Store touch coordinates for long click
            var longPressX = 0f
            var longPressY = 0f

            // The two locals are new on each bind and are shared only by this bind's touch and
            // long-click listeners. Returning false leaves the event unconsumed, so clicks and
            // long clicks still fire. The coordinates come from ACTION_DOWN and are relative to
            // itemView.
            itemView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    longPressX = event.x
                    longPressY = event.y
                }
                false
            }

            itemView.setOnClickListener {
                // The safe cast treats a missing or non-Boolean tag as not completed.
                val completed = itemView.tag as? Boolean ?: false
                if (completed) {
                    // Weekly items get the general completed message; daily and custom items get
                    // the message about today's task.
                    val message = when (item.frequency) {
                        CheckInFrequency.WEEKLY -> {
                            itemView.context.getString(R.string.checkin_task_completed)
                        }
                        else -> {
                            itemView.context.getString(R.string.checkin_today_task_completed)
                        }
                    }
                    ToastUtils.showToast(message)
                } else {
                    onItemClick(item)
                }
            }

            // Setup long click for edit and delete (only if handlers are provided)
            if (onItemEdit != null || onItemDelete != null) {
                // Returning true consumes the long press, so no click follows it. showEdit hides
                // the edit entry when only a delete handler was given; onDelete is always passed.
                itemView.setOnLongClickListener { view ->
                    EditDeletePopupMenu.show(
                        view.context,
                        view,
                        longPressX,
                        longPressY,
                        showEdit = onItemEdit != null,
                        onEdit = {
                            onItemEdit?.invoke(item)
                        },
                        onDelete = {
                            onItemDelete?.invoke(item)
                        }
                    )
                    true
                }
            } else {
                // Removes any long-click listener, so a long press on this row does nothing.
                itemView.setOnLongClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_check_in, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // A missing record always means not completed. ONE_CLICK counts as done as soon as a record
    // exists. NUMERIC needs a non-null target and a total at or above it, with a null total taken
    // as 0.0: a total of 10.0 against a target of 10 is done, and 9.5 is not.
    private fun checkIfCompleted(item: CheckInItem, todayRecord: CheckInRecord?): Boolean {
        if (todayRecord == null) return false
        
        return when (item.type) {
            // For ONE_CLICK type, if there's a record, it's completed
            CheckInType.ONE_CLICK -> true
            // For NUMERIC type, check if current value >= target value
            CheckInType.NUMERIC -> {
                val currentValue = todayRecord.totalValue ?: 0.0
                item.targetValue != null && currentValue >= item.targetValue
            }
        }
    }
}

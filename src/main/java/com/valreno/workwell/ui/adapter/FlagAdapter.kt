/*
 * Shows flags in a RecyclerView list, where ListAdapter diffs each submitted list with
 * FlagDiffCallback and ViewHolder.bind fills one row from a Flag. Bind sets the title, an optional
 * description, a formatted date range, a colored status label and icons for linked study plans or
 * task lists. A tap calls onItemClick. A long press opens EditDeletePopupMenu at the point where
 * the finger went down and routes its choices to onItemEdit or onItemDelete. The touch listener
 * records that point on ACTION_DOWN, before the long-click listener reads it.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.R
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import com.valreno.workwell.ui.widget.EditDeletePopupMenu

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FlagAdapter(
    private val onItemClick: (Flag) -> Unit,
    private val onItemEdit: (Flag) -> Unit,
    private val onItemDelete: (Flag) -> Unit
) : ListAdapter<Flag, FlagAdapter.ViewHolder>(FlagDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val flag = getItem(position)
        holder.bind(flag)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.flagTitle)
        private val descriptionText: TextView = itemView.findViewById(R.id.flagDescription)
        private val timeRangeText: TextView = itemView.findViewById(R.id.flagTimeRange)
        private val statusText: TextView = itemView.findViewById(R.id.flagStatus)
        private val linkedIconsLayout: ViewGroup = itemView.findViewById(R.id.linkedIconsLayout)
        private val linkedStudyPlanIcon: TextView = itemView.findViewById(R.id.linkedStudyPlanIcon)
        private val linkedTaskListIcon: TextView = itemView.findViewById(R.id.linkedTaskListIcon)

        /**
         * Each holder keeps its own formatter, and month and day are printed without zero padding.
         */
        private val dateFormat = SimpleDateFormat("yyyy/M/d", Locale.getDefault())

        fun bind(flag: Flag) {
            titleText.text = flag.title

            // The else branch is needed because a recycled holder may still show an earlier flag's
            // description, and GONE also frees its space.
            if (flag.description.isNotEmpty()) {
                descriptionText.text = flag.description
                descriptionText.visibility = View.VISIBLE
            } else {
                descriptionText.visibility = View.GONE
            }

            // startDate and endDate go into Date(Long), so they are read as epoch milliseconds and
            // formatted in the device's default time zone.
            val startTime = dateFormat.format(Date(flag.startDate))
            val endTime = dateFormat.format(Date(flag.endDate))
            timeRangeText.text = itemView.context.getString(R.string.flag_time_range_format, startTime, endTime)

            // The when has no else, so a new FlagStatus value fails to compile until it gets a
            // label and color here. In-progress and completed flags share green, while expired and
            // abandoned share the secondary text color.
            val (statusTextRes, statusColorRes) = when (flag.status) {
                FlagStatus.IN_PROGRESS -> Pair(R.string.flag_status_in_progress, R.color.primary_green_46af0f)
                FlagStatus.COMPLETED -> Pair(R.string.flag_status_completed, R.color.primary_green_46af0f)
                FlagStatus.EXPIRED -> Pair(R.string.flag_status_expired, R.color.text_secondary)
                FlagStatus.ABANDONED -> Pair(R.string.flag_status_abandoned, R.color.text_secondary)
            }
            statusText.text = itemView.context.getString(statusTextRes)
            statusText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, statusColorRes))

            val hasStudyPlans = flag.linkedStudyPlanIds.isNotEmpty()
            val hasTasks = flag.linkedTaskListIds.isNotEmpty()

            // The whole icon row hides when nothing is linked; otherwise each icon shows only when
            // its own id list is non-empty.
            if (hasStudyPlans || hasTasks) {
                linkedIconsLayout.visibility = View.VISIBLE
                linkedStudyPlanIcon.visibility = if (hasStudyPlans) View.VISIBLE else View.GONE
                linkedTaskListIcon.visibility = if (hasTasks) View.VISIBLE else View.GONE
            } else {
                linkedIconsLayout.visibility = View.GONE
            }

            // Remember where the press started so the popup opens at the touch point.
            var longPressX = 0f
            var longPressY = 0f
            // Returning false lets the event go on to the click and long-click handling, and
            // event.x and event.y are relative to itemView.
            itemView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    longPressX = event.x
                    longPressY = event.y
                }
                false
            }

            // Listeners are set again on every bind so they capture the flag shown now, not one
            // from an earlier use of this recycled holder.
            itemView.setOnClickListener {
                onItemClick(flag)
            }

            itemView.setOnLongClickListener {
                EditDeletePopupMenu.show(
                    context = itemView.context,
                    anchorView = itemView,
                    x = longPressX,
                    y = longPressY,
                    showEdit = true,
                    onEdit = { onItemEdit(flag) },
                    onDelete = { onItemDelete(flag) }
                )
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                true
            }
        }
    }

    /**
     * Rows are matched by id, and contents are compared with Flag's equals to decide whether a row
     * is redrawn.
     */
    class FlagDiffCallback : DiffUtil.ItemCallback<Flag>() {
        override fun areItemsTheSame(oldItem: Flag, newItem: Flag): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Flag, newItem: Flag): Boolean {
            return oldItem == newItem
        }
    }
}

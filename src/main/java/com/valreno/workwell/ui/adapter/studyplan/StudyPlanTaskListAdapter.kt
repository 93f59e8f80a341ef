/*
 * Turns a flat list of study plan tasks into a timeline for a RecyclerView. Undated tasks come
 * first under one tip header, then dated tasks are grouped by calendar day under a "today",
 * "tomorrow" or formatted-date header. submitList builds the flattened list, diffs it against the
 * previous one with DiffUtil, swaps it in and dispatches the changes. Row taps, long-press menu
 * choices and checkbox changes are only forwarded to the constructor callbacks. The adapter never
 * changes a task's status itself, so a new state shows only when the caller submits a new list.
 */
package com.valreno.workwell.ui.adapter.studyplan

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.databinding.ItemStudyTaskBinding
import com.valreno.workwell.databinding.ItemTimelineHeaderBinding
import com.valreno.workwell.model.StudyPlanTaskListItem
import com.valreno.workwell.ui.widget.EditDeletePopupMenu
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Each callback receives the task that was bound to the row, captured when the holder was last
 * bound.
 */
class StudyPlanTaskListAdapter(
    private val onTaskClick: (StudyPlanTask) -> Unit,
    private val onTaskComplete: (StudyPlanTask) -> Unit,
    private val onTaskUncomplete: (StudyPlanTask) -> Unit,
    private val onTaskSkip: (StudyPlanTask) -> Unit,
    private val onTaskEdit: (StudyPlanTask) -> Unit,
    private val onTaskDelete: (StudyPlanTask) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType and onCreateViewHolder must use the same two constants; any other value
     * makes onCreateViewHolder throw.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_TASK = 1
    }

    /**
     * Replaced only in submitList. It starts empty, so the first submit diffs against nothing and
     * is dispatched as pure insertions.
     */
    private var items: List<StudyPlanTaskListItem> = emptyList()

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is StudyPlanTaskListItem.HeaderItem -> VIEW_TYPE_HEADER
            is StudyPlanTaskListItem.TaskItem -> VIEW_TYPE_TASK
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemTimelineHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_TASK -> {
                val binding = ItemStudyTaskBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                TaskViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder built each holder from the view type of the
        // same kind of item.
        when (val item = items[position]) {
            is StudyPlanTaskListItem.HeaderItem -> (holder as HeaderViewHolder).bind(item.dateText)
            is StudyPlanTaskListItem.TaskItem -> (holder as TaskViewHolder).bind(item.task)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Positions count header rows as well as task rows, so callers get a header item for header
     * positions.
     */
    fun getItem(position: Int): StudyPlanTaskListItem = items[position]

    fun submitList(tasks: List<StudyPlanTask>) {
        val newItems = mutableListOf<StudyPlanTaskListItem>()

        // Separate tasks with an assigned date from tasks without one
        val tasksWithDate = tasks.filter { it.assignedDate != null }.sortedBy { it.assignedDate }
        // Undated tasks keep the order in which the caller passed them.
        val tasksWithoutDate = tasks.filter { it.assignedDate == null }

        // Add undated tasks section at top if any exist
        if (tasksWithoutDate.isNotEmpty()) {
            // The undated section's header is the reminder_time_tip string, not a date.
            newItems.add(StudyPlanTaskListItem.HeaderItem(MainApplication.instance.getString(R.string.reminder_time_tip)))
            tasksWithoutDate.forEach { task ->
                newItems.add(StudyPlanTaskListItem.TaskItem(task))
            }
        }

        // Group tasks with specific dates by date (key is yyyyMMdd)
        val tasksByDate = tasksWithDate.groupBy { task ->
            task.assignedDate?.let { timestamp ->
                val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
                // The key packs year, month and day into one sortable number. Calendar.MONTH is
                // zero-based, hence the +1. Month index 2, day 5 adds 300 + 5 = 305 to year*10000,
                // ending the key in 0305. The day comes from the device's default time zone.
                calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
            }
        }

        // Sort by date
        val sortedDates = tasksByDate.toList().sortedBy { it.first }

        // The first task's timestamp is enough for the header, since every task in the group falls
        // on the same day. The !! holds because only dated tasks were grouped.
        sortedDates.forEach { (_, tasksForDate) ->
            val timestamp = tasksForDate.first().assignedDate!!

            // Add header
            val headerText = formatDateHeader(timestamp)
            newItems.add(StudyPlanTaskListItem.HeaderItem(headerText))

            // Add tasks
            tasksForDate.forEach { task ->
                newItems.add(StudyPlanTaskListItem.TaskItem(task))
            }
        }

        // The diff is computed against the old items before they are replaced. items is assigned
        // before dispatching so that binds triggered by the dispatch read the new list.
        val diffCallback = DiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Today and tomorrow are judged from the clock at submit time. A header therefore keeps saying
     * "today" after midnight until the list is submitted again.
     */
    private fun formatDateHeader(timestamp: Long): String {
        val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
        val today = Calendar.getInstance()
        // Calendar.add rolls over month and year ends, so the last day of a year still yields the
        // next year's first day.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }

        return when {
            isSameDay(calendar, today) -> MainApplication.instance.getString(R.string.today)
            isSameDay(calendar, tomorrow) -> MainApplication.instance.getString(R.string.tomorrow)
            else -> {
                val format = MainApplication.instance.getString(R.string.date_format_mm_dd_eeee)
                SimpleDateFormat(format, Locale.getDefault()).format(Date(timestamp))
            }
        }
    }

    /**
     * Comparing year plus day-of-year identifies one calendar day without comparing month and day
     * separately.
     */
    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    class DiffCallback(
        private val oldList: List<StudyPlanTaskListItem>,
        private val newList: List<StudyPlanTaskListItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Headers are identified by their text, so a day whose label changes is treated as a
         * removal plus an insertion. Tasks are matched by id even if their date moved.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return when (oldItem) {
                is StudyPlanTaskListItem.HeaderItem -> {
                    newItem is StudyPlanTaskListItem.HeaderItem &&
                            oldItem.dateText == newItem.dateText
                }
                is StudyPlanTaskListItem.TaskItem -> {
                    newItem is StudyPlanTaskListItem.TaskItem &&
                            oldItem.task.id == newItem.task.id
                }
            }
        }

        /**
         * Uses the items' own equality, so an item whose equality check fails gets rebound in
         * place.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    inner class HeaderViewHolder(private val binding: ItemTimelineHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The header layout's root is itself the text view.
         */
        fun bind(dateText: String) {
            binding.root.text = dateText
        }
    }

    inner class TaskViewHolder(private val binding: ItemStudyTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(task: StudyPlanTask) {
            binding.taskName.text = task.name
            binding.taskDuration.text = binding.root.context.getString(
                R.string.minutes_format,
                task.estimatedDuration
            )

            val isCompleted = task.status == StudyPlanTaskStatus.COMPLETED
            val isSkipped = task.status == StudyPlanTaskStatus.SKIPPED
            val descriptionGone = task.description.isNullOrBlank()

            // The old listener must go before isChecked is set. Otherwise restoring state on a
            // recycled holder would fire the callback captured for the previous task.
            binding.completeCheckBox.setOnCheckedChangeListener(null)
            binding.completeCheckBox.isChecked = isCompleted

            if (!descriptionGone) {
                binding.taskDescription.text = task.description
                binding.taskDescription.visibility = View.VISIBLE
            } else {
                binding.taskDescription.visibility = View.GONE
            }

            if (isCompleted || isSkipped) {
                // Only the strike-through flag is toggled, and the else branch clears it because
                // holders are reused for other tasks.
                binding.taskName.paintFlags = binding.taskName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.taskName.alpha = 0.6f
                // A hidden description is left untouched; it is styled again when it becomes
                // visible in a later bind.
                if (!descriptionGone) {
                    binding.taskDescription.paintFlags = binding.taskDescription.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.taskDescription.alpha = 0.6f
                }
            } else {
                binding.taskName.paintFlags = binding.taskName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.taskName.alpha = 1.0f
                if (!descriptionGone) {
                    binding.taskDescription.paintFlags = binding.taskDescription.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    binding.taskDescription.alpha = 1.0f
                }
            }

            // Remember where the touch started so the popup menu opens there
            var longPressX = 0f
            // These are captured fresh on every bind. The touch listener returns false, so click
            // and long-click handling still receive the event.
            var longPressY = 0f
            binding.root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    longPressX = event.x
                    longPressY = event.y
                }
                false
            }
            binding.root.setOnClickListener { onTaskClick(task) }
            binding.root.setOnLongClickListener {
                // The coordinates come from event.x and event.y, so they are relative to the row
                // view, not the screen.
                showTaskMenu(task, longPressX, longPressY)
                true
            }

            // The callback fires only when the new check state differs from the bound status. The
            // box then stays toggled until the caller submits an updated list and the row is
            // rebound.
            binding.completeCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked != isCompleted) {
                    if (isChecked) {
                        onTaskComplete(task)
                    } else {
                        onTaskUncomplete(task)
                    }
                }
            }
        }

        /**
         * Shows the edit/delete popup at the recorded touch point and routes each choice to the
         * matching callback with this task.
         */
        private fun showTaskMenu(task: StudyPlanTask, x: Float, y: Float) {
            EditDeletePopupMenu.show(
                binding.root.context,
                binding.root,
                x,
                y,
                true,
                onEdit = { onTaskEdit(task) },
                onDelete = { onTaskDelete(task) }
            )
        }
    }
}

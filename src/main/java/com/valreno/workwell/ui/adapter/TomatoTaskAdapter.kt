/*
 * Shows tomato tasks in a RecyclerView and routes taps back to the caller through three callbacks.
 * Callers pass plain tasks to submitList, which wraps each one as a TomatoListItem.TaskItem. It
 * then diffs the wrapped list against the current rows with TomatoListDiffCallback and posts only
 * the changed rows. TaskViewHolder fills one row per task and hides the pomodoro-only fields for
 * forward-timer tasks. It also records the touch-down point so a long press opens the edit/delete
 * menu where the finger is.
 */
package com.valreno.workwell.ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BackgroundMusicType
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.TomatoTaskType
import com.valreno.workwell.databinding.ItemTomatoTaskBinding
import com.valreno.workwell.ui.widget.EditDeletePopupMenu

class TomatoTaskAdapter(
    private val onTaskClick: (TomatoTask) -> Unit,
    private val onTaskDelete: (TomatoTask) -> Unit,
    private val onTaskEdit: (TomatoTask) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Current rows, replaced as a whole by submitList and read by every position-based method.
     */
    private var items = listOf<TomatoListItem>()

    companion object {
        private const val VIEW_TYPE_TASK = 0
    }

    /**
     * Every position reports this one view type, so onCreateViewHolder ignores viewType and always
     * builds a TaskViewHolder.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE_TASK

    /**
     * Positions outside 0 until getItemCount() throw IndexOutOfBoundsException from the list
     * lookup.
     */
    fun getItem(position: Int): TomatoListItem = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TaskViewHolder(ItemTomatoTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder instances.
        when (val item = items[position]) {
            is TomatoListItem.TaskItem -> (holder as TaskViewHolder).bind(item.task)
        }
    }

    override fun getItemCount(): Int = items.size

    fun submitList(tasks: List<TomatoTask>) {
        val newItems = tasks.map { task -> TomatoListItem.TaskItem(task) }
        // The diff must run against the old rows before items is replaced. Items must then be
        // replaced before dispatching, because the dispatched notifications make RecyclerView read
        // getItemCount and bind against the new list. The calculation runs on the calling thread.
        val diffResult = DiffUtil.calculateDiff(TomatoListDiffCallback(items, newItems))
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    inner class TaskViewHolder(
        private val binding: ItemTomatoTaskBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(task: TomatoTask) {
            binding.taskName.text = task.name

            // Tasks with no completed rounds show the start prompt. Otherwise the format receives
            // completed then total, so completedCount 2 and totalCount 4 fill it with 2 and 4.
            val progressText = if (task.completedCount > 0) {
                binding.root.context.getString(R.string.tomato_progress_format, task.completedCount, task.totalCount)
            } else {
                binding.root.context.getString(R.string.task_start)
            }
            binding.progressText.text = progressText

            binding.taskTypeText.text = when (task.taskType) {
                TomatoTaskType.POMODORO -> binding.root.context.getString(R.string.tomato_task_type_pomodoro)
                TomatoTaskType.FORWARD_TIMER -> binding.root.context.getString(R.string.tomato_task_type_forward_timer)
            }

            // Both branches set visibility because views are recycled: without the GONE branch, a
            // forward-timer row reusing a pomodoro row's view would keep showing the old focus
            // duration.
            if (task.taskType == TomatoTaskType.POMODORO) {
                binding.focusDurationText.text = binding.root.context.getString(R.string.tomato_task_focus_duration_format, task.focusDuration)
                binding.focusDurationText.visibility = View.VISIBLE
            } else {
                binding.focusDurationText.visibility = View.GONE
            }

            if (task.taskType == TomatoTaskType.POMODORO) {
                binding.restDurationText.text = binding.root.context.getString(R.string.tomato_task_rest_duration_format, task.shortRestDuration)
                binding.restDurationText.visibility = View.VISIBLE
            } else {
                binding.restDurationText.visibility = View.GONE
            }

            if (task.taskType == TomatoTaskType.POMODORO) {
                binding.totalCountText.text = binding.root.context.getString(R.string.tomato_task_total_count_format, task.totalCount)
            } else {
                // The count is cleared rather than hidden, so a recycled row never keeps a
                // previous pomodoro count.
                binding.totalCountText.text = ""
            }

            // NONE maps to an empty string, which the visibility check below turns into a hidden
            // label.
            val bgMusicName = when (task.backgroundMusic) {
                BackgroundMusicType.NONE -> ""
                BackgroundMusicType.RAIN -> binding.root.context.getString(R.string.background_music_rain_display)
                BackgroundMusicType.WHITE_NOISE -> binding.root.context.getString(R.string.background_music_white_noise_display)
                BackgroundMusicType.CAFE -> binding.root.context.getString(R.string.background_music_cafe_display)
                BackgroundMusicType.LIGHT_MUSIC -> binding.root.context.getString(R.string.background_music_light_music_display)
                BackgroundMusicType.FOREST -> binding.root.context.getString(R.string.background_music_forest_display)
                BackgroundMusicType.OCEAN -> binding.root.context.getString(R.string.background_music_ocean_display)
            }
            binding.musicTypeText.text = bgMusicName
            binding.musicTypeText.visibility = if (bgMusicName.isNotEmpty()) View.VISIBLE else View.GONE

            binding.root.setOnClickListener { onTaskClick(task) }

            // Last touch-down position, used to place the popup menu on long press
            var longPressX = 0f
            var longPressY = 0f
            // Returning false leaves the touch unconsumed, so the click and long-click listeners
            // still fire. The coordinates are relative to the row and are fresh locals on each
            // bind, shared only with the long-click lambda below.
            binding.root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    longPressX = event.x
                    longPressY = event.y
                }
                false
            }
            // Returning true consumes the long press, so releasing the finger does not also
            // trigger onTaskClick.
            binding.root.setOnLongClickListener { view ->
                showMenu(task, view, longPressX, longPressY)
                true
            }
        }

        /**
         * Places the menu at the recorded touch point within the row. Forward-timer tasks get only
         * the delete action, because showEdit is false for them.
         */
        private fun showMenu(task: TomatoTask, view: View, x: Float, y: Float) {
            val isForwardTimer = task.taskType == TomatoTaskType.FORWARD_TIMER
            EditDeletePopupMenu.show(
                context = binding.root.context,
                anchorView = view,
                x = x,
                y = y,
                showEdit = !isForwardTimer,
                onEdit = { onTaskEdit(task) },
                onDelete = { onTaskDelete(task) }
            )
        }
    }

    /**
     * DiffUtil treats rows as the same item when their task ids match, and as unchanged only when
     * the wrapped tasks compare equal with ==. As a result, an edited task that keeps its id is
     * reported as a change rather than a removal plus an insertion.
     */
    class TomatoListDiffCallback(
        private val oldList: List<TomatoListItem>,
        private val newList: List<TomatoListItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Pairs that are not both TaskItem never match, so DiffUtil handles them as a removal
            // and an insertion.
            return if (old is TomatoListItem.TaskItem && new is TomatoListItem.TaskItem) {
                old.task.id == new.task.id
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return if (old is TomatoListItem.TaskItem && new is TomatoListItem.TaskItem) {
                old.task == new.task
            } else {
                false
            }
        }
    }
}

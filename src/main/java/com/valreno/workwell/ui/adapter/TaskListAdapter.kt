/*
 * Shows tasks as RecyclerView rows, each with a title, a colour strip, a completion checkbox, a
 * priority tag, an optional reminder time and, for pinned to-do tasks, a pin icon. Every user
 * action is passed back to the owner through the constructor callbacks: click, complete, pin,
 * edit, delete, drag start and reorder. submitList diffs the incoming tasks against the current
 * rows. When only status or only priority changed, the change arrives as a payload and the holder
 * redraws just that part; any other change rebinds the whole row. onItemMove rewrites the row list
 * during a drag and reports the new task order.
 */
package com.valreno.workwell.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.ItemTaskBinding
import com.valreno.workwell.model.TaskListItem
import com.valreno.workwell.ui.widget.EditDeletePopupMenu
import com.valreno.workwell.utils.getDisplayName
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

class TaskListAdapter(
    private val onTaskClick: (Task) -> Unit,
    private val onTaskComplete: (Task) -> Unit,
    private val onStartDrag: (RecyclerView.ViewHolder) -> Unit,
    private val onTasksReordered: (List<Task>) -> Unit,
    private val onTaskDelete: (Task) -> Unit,
    private val onTaskEdit: (Task) -> Unit,
    private val onTaskPin: (Task) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only row data; it is replaced as a whole by submitList and onItemMove, never changed in
     * place.
     */
    private var items: List<TaskListItem> = emptyList()
    /**
     * Read by every bind to show or hide the drag handle and to gate drag starts.
     */
    var isManualSortMode = false
        set(value) {
            if (field != value) {
                field = value
                // Every row is rebound so existing holders pick up the new handle visibility and
                // tag constraints, which no per-item diff would reach.
                notifyDataSetChanged()
            }
        }

    companion object {
        /**
         * Only one view type exists, so the TaskViewHolder casts in the bind methods rely on
         * onCreateViewHolder always creating that holder.
         */
        private const val VIEW_TYPE_TASK = 0
        private const val PAYLOAD_STATUS_CHANGED = "status_changed"
        private const val PAYLOAD_PRIORITY_CHANGED = "priority_changed"
    }

    override fun getItemViewType(position: Int): Int {
        // Always the same type, whatever the position.
        return VIEW_TYPE_TASK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is TaskListItem.TaskItem -> (holder as TaskViewHolder).bind(item.task)
        }
    }

    /**
     * RecyclerView hands in the payloads gathered since the last bind, possibly several, and each
     * one is applied in turn.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base implementation forwards to the two-argument
            // onBindViewHolder, which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = items[position]
            if (item is TaskListItem.TaskItem) {
                val task = item.task
                payloads.forEach { payload ->
                    when (payload) {
                        PAYLOAD_STATUS_CHANGED -> (holder as TaskViewHolder).updateStatus(task)
                        PAYLOAD_PRIORITY_CHANGED -> (holder as TaskViewHolder).updatePriority(task)
                        else -> (holder as TaskViewHolder).bind(task)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Gives a row by adapter position, for example to a drag helper; an out-of-range position
     * throws.
     */
    fun getItem(position: Int): TaskListItem = items[position]

    /**
     * Moves one row by swapping neighbours step by step, so the rows in between shift by one. For
     * example, moving from 1 to 3 swaps (1,2) and then (2,3): the item at 1 ends at 3, and the old
     * rows 2 and 3 move up to 1 and 2.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        val newItems = items.toMutableList()
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(newItems, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(newItems, i, i - 1)
            }
        }
        // Only the full task order is reported, taken after the move, so the owner can store it.
        val taskItems = newItems.filterIsInstance<TaskListItem.TaskItem>().map { it.task }
        // Items must be replaced before notifyItemMoved so any bind the notification triggers
        // reads the moved list.
        items = newItems
        notifyItemMoved(fromPosition, toPosition)
        onTasksReordered(taskItems)
    }

    fun submitList(tasks: List<Task>) {
        val newItems = tasks.map { TaskListItem.TaskItem(it) }
        // The diff compares the rows still on screen with the new ones, so it has to run before
        // items is replaced.
        val diffCallback = TaskListDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = newItems
        // Binds caused by these notifications read items, which already holds the new list at this
        // point.
        diffResult.dispatchUpdatesTo(this)
    }

    class TaskListDiffCallback(
        private val oldList: List<TaskListItem>,
        private val newList: List<TaskListItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows match by task id, so an edited task updates in place instead of being removed and
         * inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem is TaskListItem.TaskItem && newItem is TaskListItem.TaskItem &&
                    oldItem.task.id == newItem.task.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Uses whole-task equality, so a change to any field counts as a content change.
            return oldItem is TaskListItem.TaskItem && newItem is TaskListItem.TaskItem &&
                    oldItem.task == newItem.task
        }

        /**
         * A field's payload is reported only when that field is the only change. Null means any
         * other change, which gets a full bind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if (oldItem is TaskListItem.TaskItem && newItem is TaskListItem.TaskItem) {
                // Copying the old task with the new status and getting the new task means status
                // is the only field that differs. DiffUtil calls this only after
                // areContentsTheSame failed, so at least one field did change.
                if (oldItem.task.copy(status = newItem.task.status) == newItem.task) {
                    return PAYLOAD_STATUS_CHANGED
                }
                // When status and priority both changed, neither copy matches, so the result is
                // null and the row gets a full bind.
                if (oldItem.task.copy(priority = newItem.task.priority) == newItem.task) {
                    return PAYLOAD_PRIORITY_CHANGED
                }
            }
            return null
        }
    }

    inner class TaskViewHolder(private val binding: ItemTaskBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind, updateStatus and updatePriority, and read by the listeners at event time,
         * so they act on the newest task even after a partial update.
         */
        private lateinit var currentTask: Task

        fun bind(task: Task) {
            currentTask = task
            // 设置任务标题
            binding.taskTitle.text = task.title

            // 处理置顶图标在任务标题左侧显示
            // 只显示待办清单类型的任务的置顶图标
            if (task.isPinned && task.taskType == TaskType.TODO_LIST) {
                // The pin icon is tinted with the task colour, with the same standard_color
                // fallback as the colour strip.
                val pinIcon = androidx.core.content.ContextCompat.getDrawable(binding.root.context, R.drawable.ic_pin)
                pinIcon?.let {
                    // 设置图标颜色为任务颜色
                    val taskColor = try {
                        // Color.parseColor throws IllegalArgumentException for text it cannot
                        // parse, and the catch turns that into the fallback colour.
                        Color.parseColor(task.color)
                    } catch (e: Exception) {
                        androidx.core.content.ContextCompat.getColor(binding.root.context, R.color.standard_color)
                    }
                    it.setTint(taskColor)

                    // 设置图标大小
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)

                    // 在任务标题左侧显示图标
                    binding.taskTitle.setCompoundDrawables(it, null, null, null)
                    // setCompoundDrawables draws using the bounds set just above, and this padding
                    // is in pixels.
                    binding.taskTitle.compoundDrawablePadding = 6 // 设置图标与文字的间距
                }
            } else {
                // 清除置顶图标
                binding.taskTitle.setCompoundDrawables(null, null, null, null)
            }

            // 设置颜色指示器
            val color = task.color
            // The same parse-or-fallback rule as the pin tint, so a bad colour string never stops
            // the bind.
            try {
                binding.colorIndicator.setBackgroundColor(Color.parseColor(color))
            } catch (e: Exception) {
                binding.colorIndicator.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        binding.root.context,
                        R.color.standard_color
                    )
                )
            }

            // 设置完成状态
            if (task.status == TaskStatus.COMPLETED) {
                // OR adds the strike-through bit and AND with its inverse clears it, leaving the
                // other paint flags as they were.
                binding.taskTitle.paintFlags = binding.taskTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.taskTitle.paintFlags = binding.taskTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            // 显示提醒时间（如果设置了的话）
            if (task.reminderTime != null) {
                binding.reminderTimeText.visibility = View.VISIBLE
                // For example, a reminder at 14:05 on 7 March shows as 03-07 14:05, in the default
                // locale.
                val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                val formattedTime = dateFormat.format(Date(task.reminderTime!!))

                // 判断提醒时间是否已过期
                val isExpired = System.currentTimeMillis() > task.reminderTime!!
                val expiredText =
                    if (isExpired) formattedTime + binding.root.context.getString(R.string.reminder_expired_suffix) else formattedTime
                binding.reminderTimeText.text = expiredText

                // 设置文本颜色
                val textColor = if (isExpired) {
                    androidx.core.content.ContextCompat.getColor(
                        binding.root.context,
                        R.color.reminder_text_expired
                    )
                } else {
                    androidx.core.content.ContextCompat.getColor(binding.root.context, R.color.reminder_text)
                }
                binding.reminderTimeText.setTextColor(textColor)

                // 设置图标
                val icon = if (isExpired) R.drawable.ic_reminder_expired_icon else R.drawable.ic_reminder_icon
                // The icon is set as a resource with intrinsic bounds, which needs no setBounds
                // call.
                binding.reminderTimeText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

                // 如果任务已完成，给提醒时间也加上划线
                if (task.status == TaskStatus.COMPLETED) {
                    binding.reminderTimeText.paintFlags =
                        binding.reminderTimeText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.reminderTimeText.paintFlags =
                        binding.reminderTimeText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            } else {
                // Hiding the reminder also decides whether updateStatus later changes its
                // strike-through, since that method checks visibility.
                binding.reminderTimeText.visibility = View.GONE
            }

            // 设置完成状态复选框
            binding.completeCheckBox.setOnCheckedChangeListener(null)
            binding.completeCheckBox.isChecked = task.status == TaskStatus.COMPLETED
            binding.completeCheckBox.setOnCheckedChangeListener { _, isChecked ->
                // 检查是否真的需要处理完成状态变化
                if (isChecked != (currentTask.status == TaskStatus.COMPLETED)) {
                    onTaskComplete(currentTask)
                }
            }

            // 设置优先级显示
            val priorityColor = when (task.priority) {
                Priority.LOW -> R.color.priority_low
                Priority.NORMAL -> R.color.priority_normal
                Priority.HIGH -> R.color.priority_high
                Priority.URGENT -> R.color.priority_urgent
            }
            binding.priorityTag.text = task.priority.getDisplayName(binding.root.context)
            binding.priorityTag.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    priorityColor
                )
            )

            // 根据排序模式调整 priorityTag 的约束
            if (isManualSortMode) {
                binding.dragHandle.visibility = View.VISIBLE
                binding.priorityTag.visibility = View.VISIBLE
                // 当 dragHandle 显示时，调整 priorityTag 位置
                val layoutParams = binding.priorityTag.layoutParams as ConstraintLayout.LayoutParams
                // Dropping the bottom constraint keeps the tag at the top, leaving room for the
                // visible drag handle.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                binding.priorityTag.layoutParams = layoutParams
            } else {
                binding.dragHandle.visibility = View.GONE
                binding.priorityTag.visibility = View.VISIBLE
                // 当 dragHandle 隐藏时，让 priorityTag 居中
                val layoutParams = binding.priorityTag.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // With both the top and the bottom tied to the parent, ConstraintLayout centres
                // the tag vertically.
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // Setting the params again makes the view take the changed constraints in its next
                // layout.
                binding.priorityTag.layoutParams = layoutParams
            }

            // 设置点击事件
            binding.root.setOnClickListener { onTaskClick(currentTask) }

            // 处理长按菜单，记录触摸位置
            var longPressX = 0f
            // New local variables on each bind, shared by the touch and long-click lambdas below.
            var longPressY = 0f

            // Only records where the finger went down, so the popup can open at that point.
            binding.root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    longPressX = event.x
                    longPressY = event.y
                }
                // Returning false leaves the event unconsumed, so click and long-click detection
                // still run.
                false
            }

            // 长按事件
            binding.root.setOnLongClickListener {
                // 显示自定义弹出菜单，传入长按位置坐标
                showMenu(
                    currentTask, binding.root, longPressX, longPressY
                ) // 参数为：任务对象、视图本身、长按位置坐标
                // Consumes the long press, so no click fires when the finger is lifted.
                true
            }
            // A drag starts on finger-down over the handle, and only in manual sort mode; the
            // handle is hidden otherwise.
            binding.dragHandle.setOnTouchListener { _, event ->
                if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN && isManualSortMode) {
                    onStartDrag(this@TaskViewHolder)
                }
                // Not consuming the touch leaves any further handling of the event to the drag
                // helper behind onStartDrag.
                false
            }
        }

        /**
         * A partial bind for a priority-only payload that redraws the tag text and colour and
         * leaves the rest of the row as it is.
         */
        fun updatePriority(task: Task) {
            currentTask = task
            val priorityColor = when (task.priority) {
                Priority.LOW -> R.color.priority_low
                Priority.NORMAL -> R.color.priority_normal
                Priority.HIGH -> R.color.priority_high
                Priority.URGENT -> R.color.priority_urgent
            }
            binding.priorityTag.text = task.priority.getDisplayName(binding.root.context)
            binding.priorityTag.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    binding.root.context,
                    priorityColor
                )
            )
        }

        /**
         * A partial bind for a status-only payload that redraws the checkbox and the
         * strike-through without a full bind.
         */
        fun updateStatus(task: Task) {
            currentTask = task
            // Update checkbox
            binding.completeCheckBox.setOnCheckedChangeListener(null)
            // The listener is detached for the same reason as in bind, so this programmatic check
            // does not report a change.
            binding.completeCheckBox.isChecked = task.status == TaskStatus.COMPLETED
            binding.completeCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked != (currentTask.status == TaskStatus.COMPLETED)) {
                    onTaskComplete(currentTask)
                }
            }

            // Update title paint flags
            if (task.status == TaskStatus.COMPLETED) {
                binding.taskTitle.paintFlags = binding.taskTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.taskTitle.paintFlags = binding.taskTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            // Update reminder time paint flags
            if (task.reminderTime != null && binding.reminderTimeText.visibility == View.VISIBLE) {
                if (task.status == TaskStatus.COMPLETED) {
                    binding.reminderTimeText.paintFlags =
                        binding.reminderTimeText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.reminderTimeText.paintFlags =
                        binding.reminderTimeText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
        }

        /**
         * 显示自定义菜单
         */
        private fun showMenu(task: Task, anchorView: View, touchX: Float, touchY: Float) {
            // The popup always offers edit, and offers pin only for to-do list tasks, in line with
            // the pin icon rule in bind.
            val context = binding.root.context
            val isTodoList = task.taskType == TaskType.TODO_LIST

            // 检查当前任务是否已置顶
            val isPinned = task.isPinned

            // 使用 EditDeletePopupMenu 显示自定义菜单，传入长按位置坐标
            EditDeletePopupMenu.show(
                context,
                anchorView, // 锚点视图
                touchX, // 长按位置X坐标
                touchY, // 长按位置Y坐标
                true, // 显示编辑选项（设置为true显示编辑按钮）
                isTodoList, // 显示置顶选项（set为todoList）
                isPinned, // 传递置顶状态，用于设置正确的图标
                onPin = {
                    onTaskPin(task) // 点击时调用外部的回调
                },
                onDelete = {
                    onTaskDelete(task) // 点击时调用外部的回调
                },
                onEdit = {
                    onTaskEdit(task) // 点击时调用外部的回调
                })
        }
    }
}

/*
 * Renders a month grid of CalendarDay cells in a RecyclerView. Each cell shows the day number, an
 * optional lunar label, up to three task titles and a more button. Days arrive through submitDays,
 * which diffs them against the current list by date. Display options and cell height are
 * adapter-wide state set through setViewSettings and setCellHeight; each triggers a full rebind
 * only when a value actually changes. The inner view holder reads that state in bind and forwards
 * day, task and more taps to the adapter's optional callbacks.
 */
package com.valreno.workwell.ui.adapter.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.databinding.ItemCalendarDayBinding
import com.valreno.workwell.model.CalendarDay
import java.util.Locale

// 日历月视图适配器：负责根据传入的 CalendarDay 渲染每一格（日期数字、农历、最多3条任务、更多按钮等）
// 依赖的数据模型 Task 用于展示日程标题与状态
class CalendarAdapter(
    // 点击当前月的某一天时回调，传回该天的时间戳毫秒
    private val onDateClick: (Long) -> Unit,
    // 点击某条日程（最多3条可见中的一条）时回调，传入对应的 Task 实例
    private val onTaskClick: ((Task) -> Unit)? = null,
    // 点击“更多”时回调，传回该天的时间戳毫秒
    private val onMoreTasksClick: ((Long) -> Unit)? = null
) : RecyclerView.Adapter<CalendarAdapter.CalendarDayViewHolder>() {

    /**
     * Only submitDays replaces this list; onBindViewHolder indexes into it by position.
     */
    private var days: List<CalendarDay> = emptyList()
    /**
     * 0 means bind leaves the layout's own height untouched.
     */
    private var cellHeight: Int = 0 // 单元格高度

    /**
     * The four flags start true and change only through setViewSettings.
     */
    private var showLunar = true
    private var showSchedule = true
    private var showCompletedSchedule = true
    private var showStrikethrough = true

    // 设置视图配置并刷新数据
    fun setViewSettings(
        lunar: Boolean,
        schedule: Boolean,
        completed: Boolean,
        strikethrough: Boolean
    ) {
        // A full notifyDataSetChanged rebinds every cell, so it runs only if at least one flag
        // differs.
        if (showLunar != lunar || showSchedule != schedule || showCompletedSchedule != completed || showStrikethrough != strikethrough) {
            showLunar = lunar
            showSchedule = schedule
            showCompletedSchedule = completed
            showStrikethrough = strikethrough
            notifyDataSetChanged()
        }
    }

    // 设置单元格高度并刷新数据
    fun setCellHeight(height: Int) {
        // Same guard as setViewSettings: an unchanged height causes no rebind.
        if (cellHeight != height) {
            cellHeight = height
            notifyDataSetChanged()
        }
    }

    /**
     * Declared inner so bind can read cellHeight and the display flags of the owning adapter.
     */
    inner class CalendarDayViewHolder(
        private val binding: ItemCalendarDayBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Placeholder cells (day <= 0) and days outside the current month ignore taps.
         */
        private val onDayClick: (day: CalendarDay, adapter: CalendarAdapter, v: View) -> Unit = { day, adapter, v ->
            if (day.day > 0 && day.isCurrentMonth) {
                adapter.onDateClick.invoke(day.dateInMillis)
            }
        }

        /**
         * After forwarding the task, the tap asks the parent not to intercept the rest of this
         * touch gesture. The explicit Unit matches the declared lambda type.
         */
        private val onTaskClick: (adapter: CalendarAdapter, task: Task, v: View) -> Unit = { adapter, task, v ->
            adapter.onTaskClick?.invoke(task)
            // 请求父视图不要拦截后续的触摸事件
            v.parent?.requestDisallowInterceptTouchEvent(true)
            Unit
        }

        private val onMoreTasksClick = { day: CalendarDay, adapter: CalendarAdapter, v: View ->
            adapter.onMoreTasksClick?.invoke(day.dateInMillis)
            // 同样请求父视图不要拦截触摸事件
            v.parent?.requestDisallowInterceptTouchEvent(true)
        }


        // 检测当前是否为夜间模式
        private fun isDarkMode(context: Context): Boolean {
            // uiMode packs several fields, so the night bits are masked out before the comparison.
            val nightModeFlags = context.resources.configuration.uiMode and
                    android.content.res.Configuration.UI_MODE_NIGHT_MASK
            return nightModeFlags == android.content.res.Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * Holders are recycled, so every branch below sets visibility, text, background, paint
         * flags and listeners. Otherwise a cell would keep another day's state.
         */
        fun bind(day: CalendarDay) {
            // 设置单元格高度
            if (cellHeight > 0) {
                // The params are reassigned only when the height differs, so rebinding an already
                // sized cell does not request a new layout.
                val layoutParams = binding.root.layoutParams
                if (layoutParams.height != cellHeight) {
                    layoutParams.height = cellHeight
                    binding.root.layoutParams = layoutParams
                }
            }
            
            // 日期文字与可见性（占位日不显示数字）
            if (day.day > 0) {
                // 直接显示日期数字，不使用格式化函数
                binding.dayText.text = day.day.toString()
                binding.dayText.visibility = View.VISIBLE
            } else {
                binding.dayText.text = ""
                // INVISIBLE rather than GONE keeps the number's space, so placeholder cells line
                // up with real ones.
                binding.dayText.visibility = View.INVISIBLE
            }

            // 日期颜色：当天=主题色，其余按夜间模式显示白色/黑色
            val isDarkMode = isDarkMode(binding.root.context)
            // Only today inside the current month gets the theme colour. Every other cell,
            // including today shown outside the current month, uses white or black by night mode.
            val color = if (!day.isCurrentMonth) {
                // 非当前月
                if (isDarkMode) Color.WHITE else Color.BLACK
            } else {
                // 当前月
                if (day.isToday) {
                    ContextCompat.getColor(binding.root.context, R.color.standard_color)
                } else {
                    if (isDarkMode) Color.WHITE else Color.BLACK
                }
            }
            binding.dayText.setTextColor(color)

            // 格子背景与边框
            binding.root.setBackgroundResource(R.drawable.calendar_cell_border)
            // 为当天日期数字添加圆形背景
            if (day.isToday) {
                // This check uses isToday alone, so the circle is drawn whether or not the day is
                // in the current month.
                binding.dayText.setBackgroundResource(R.drawable.calendar_today_circle)
            } else {
                // 移除非当天的背景
                binding.dayText.background = null
            }
            // 点击效果
            val rootForClick = binding.root
            rootForClick.setOnClickListener { v -> onDayClick(day, this@CalendarAdapter, v) }

            // 1) 农历文字（英文不显示）：仅 zh 且 day>0 且 isCurrentMonth 显示
            val currentLang = Locale.getDefault().language
            // This local shadows the adapter field of the same name. Both the default-locale
            // language check and the user setting must pass.
            val showLunar = (currentLang == Locale.CHINESE.language)
                    && day.day > 0 && day.isCurrentMonth
                    && day.lunarText.isNotEmpty()
                    && this@CalendarAdapter.showLunar
            if (showLunar) {
                binding.lunarText.text = day.lunarText
                binding.lunarText.visibility = View.VISIBLE
                // 农历月初/月中文字略微高亮
                val highlight = day.lunarText == binding.root.context.getString(R.string.lunar_first_day) || 
                               day.lunarText == binding.root.context.getString(R.string.lunar_mid_day)
                // The two lunar strings from resources are drawn at 0.85 alpha and all others at
                // 0.65.
                binding.lunarText.alpha = if (highlight) 0.85f else 0.65f
            } else {
                binding.lunarText.visibility = View.GONE
            }

            // 2) 任务展示（占位与无任务不显示；最多3条；超出显示更多按钮）
            val taskViews = listOf(binding.task1, binding.task2, binding.task3)
            val moreTasksView = binding.moreTasksText

            // Tasks show only for real days of the current month when the schedule setting is on.
            if (day.isCurrentMonth && day.day > 0 && day.tasks.isNotEmpty() && showSchedule) {
                // 根据showCompletedSchedule设置过滤任务
                val filteredTasks = if (showCompletedSchedule) {
                    day.tasks
                } else {
                    day.tasks.filter { it.status != TaskStatus.COMPLETED }
                }

                if (filteredTasks.isNotEmpty()) {
                    // The earliest three by createdAt are shown. hasMore counts the filtered list,
                    // so 5 tasks with 2 completed and hidden gives 3 shown and no more button.
                    val sorted = filteredTasks.sortedBy { it.createdAt }.take(3)
                    val hasMore = filteredTasks.size > 3

                    sorted.forEachIndexed { index, task ->
                        if (index < taskViews.size) { // 确保索引在范围内
                            val tv = taskViews[index]
                            tv.text = task.title
                            tv.visibility = View.VISIBLE
                            tv.setTextColor(ContextCompat.getColor(tv.context, R.color.black))
                            val taskColori = task.color
                            try {
                                // Color.parseColor throws on a string it cannot read. Any
                                // exception falls back to the theme colour.
                                tv.setBackgroundColor(Color.parseColor(taskColori))
                            } catch (_: Exception) {
                                tv.setBackgroundColor(ContextCompat.getColor(tv.context, R.color.standard_color))
                            }
                            // 已完成条目才显示删除线
                            if (task.status == TaskStatus.COMPLETED && showStrikethrough) {
                                tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            } else {
                                // The strike flag is cleared explicitly so a recycled view does
                                // not keep it from a completed task.
                                tv.paintFlags = tv.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            }
                            tv.setOnClickListener { v -> onTaskClick(this@CalendarAdapter, task, v) }
                        }
                    }

                    // 隐藏多余的 task views
                    for (i in sorted.size until taskViews.size) {
                        taskViews[i].visibility = View.GONE
                    }

                    if (hasMore) {
                        moreTasksView.visibility = View.VISIBLE
                        // The listener passes the day's timestamp, so a caller can list every task
                        // of that date.
                        moreTasksView.setOnClickListener { v -> onMoreTasksClick(day, this@CalendarAdapter, v) }
                    } else {
                        moreTasksView.visibility = View.GONE
                    }
                } else {
                    // 如果过滤后没有任务，隐藏所有任务视图
                    taskViews.forEach { it.visibility = View.GONE }
                    moreTasksView.visibility = View.GONE
                }
            } else {
                // 占位日期、没有任务或不显示日程时，隐藏所有任务视图
                taskViews.forEach { it.visibility = View.GONE }
                moreTasksView.visibility = View.GONE
            }
        }
    }

    /**
     * Items match by dateInMillis; their contents match through CalendarDay's equals.
     */
    class CalendarDayDiffCallback(
        private val oldList: List<CalendarDay>,
        private val newList: List<CalendarDay>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].dateInMillis == newList[newItemPosition].dateInMillis
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemCalendarDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalendarDayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun getItemCount(): Int = days.size

    // 使用 DiffUtil 增量更新
    fun submitDays(newDays: List<CalendarDay>) {
        // The diff runs on the calling thread against the old list before days is replaced. The
        // updates are dispatched afterwards, so getItemCount already reports the new size during
        // the notifications.
        val diff = DiffUtil.calculateDiff(CalendarDayDiffCallback(days, newDays))
        days = newDays
        diff.dispatchUpdatesTo(this)
    }
}

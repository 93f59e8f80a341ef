/*
 * Shows a scrolling list of months, each drawn as a seven-column grid of day cells by an inner
 * CalendarListAdapter, with markers for today, the selected date and days that have content.
 * Binding a month takes one of two paths. If a cached day list exists for the current cache key,
 * it is submitted at once. Otherwise a coroutine builds the days on Dispatchers.Default and
 * submits them on the main thread. Changes to tasks, the selected date, settings or cell height
 * are pushed to visible rows as string payloads, and the changes that affect day data clear the
 * cache first. dataVersion stops a result built from older task data from being stored in the
 * cache.
 */
package com.valreno.workwell.ui.adapter.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.ItemMonthCalendarListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lunar.LunarCalendar
import java.util.Calendar

/**
 * 月历列表 Adapter：
 * 1. showLunar：控制是否显示农历
 * 2. showAddButton：控制是否显示添加按钮
 */
class MonthCalendarListAdapter(
    private val onDateClick: (Long) -> Unit,
    private val selectedDate: Calendar
) : RecyclerView.Adapter<MonthCalendarListAdapter.MonthViewHolder>() {

    /**
     * One Calendar per row, and only its year and month are read. Replaced as a whole by
     * submitMonths, never mutated in place.
     */
    private var months: List<Calendar> = emptyList()
    private var allTasks: List<Task> = emptyList()
    private var allCheckInItems: List<CheckInItem> = emptyList()
    private var allCheckInRecords: List<CheckInRecord> = emptyList()
    /**
     * Keyed by "year-month-day" with Calendar's zero-based month, so January is 0;
     * createCalendarListDay builds its lookup key the same way and must stay in step.
     */
    private var tasksByDate: Map<String, List<Task>> = emptyMap()
    /**
     * Until setSelectedDate runs, this is the same object the caller passed in, not a copy.
     */
    private var currentSelectedDate: Calendar = selectedDate
    /**
     * Zero means no height has been set yet, and the holders skip passing a non-positive height to
     * the inner adapter.
     */
    private var cellHeight: Int = 0
    private var showLunar: Boolean = true
    private var showAddButton: Boolean = true

    // 缓存每个月份的天数据（key: "year-month-selectedYear-selectedMonth-selectedDay"）
    private val monthDataCache = mutableMapOf<String, List<CalendarListDay>>()

    // Incremented whenever the task data changes, so results built from older data are not cached.
    private var dataVersion = 0

    /**
     * allTasks is still empty here, so this only starts tasksByDate as an empty map.
     */
    init {
        buildTasksIndex()
    }

    /**
     * Payload tags for notifyItemRangeChanged, matched by the partial onBindViewHolder.
     */
    companion object {
        private const val PAYLOAD_TASKS = "tasks"
        private const val PAYLOAD_CELL_HEIGHT = "cellHeight"
        private const val PAYLOAD_SELECTED_DATE = "selectedDate"
    }

    /**
     * Holds one month's grid and reuses its inner adapter across rebinds, so only the day list
     * changes when the holder is recycled.
     */
    class MonthViewHolder(
        private val binding: ItemMonthCalendarListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created lazily by ensureAdapter, once per holder.
         */
        private var calendarListAdapter: CalendarListAdapter? = null
        private var layoutManager: GridLayoutManager
        private var onDateClickCallback: ((Long) -> Unit)? = null
        /**
         * The generation job in flight for this holder, kept so a rebind can cancel it before it
         * submits days for a month the holder no longer shows.
         */
        private var bindJob: Job? = null

        init {
            // Seven spans, one per weekday column, which matches the Sunday-first layout built in
            // generateCalendarListDays.
            layoutManager = GridLayoutManager(binding.root.context, 7)
            binding.monthRecyclerView.layoutManager = layoutManager
        }

        /**
         * Settings are applied right away, but the days appear only after the background job
         * finishes, and onDataReady runs on the main thread after the submit.
         */
        fun bindAsync(
            month: Calendar,
            allTasks: List<Task>,
            allCheckInItems: List<CheckInItem>,
            allCheckInRecords: List<CheckInRecord>,
            tasksByDate: Map<String, List<Task>>,
            selectedDate: Calendar,
            cellHeight: Int,
            showLunar: Boolean,
            showAddButton: Boolean,
            onDateClick: (Long) -> Unit,
            onDataReady: (List<CalendarListDay>) -> Unit
        ) {
            onDateClickCallback = onDateClick

            // 确保 Adapter 已初始化
            ensureAdapter()

            // 立即设置 cellHeight、showLunar 和 showAddButton
            calendarListAdapter?.let { adapter ->
                if (cellHeight > 0) {
                    adapter.setCellHeight(cellHeight)
                }
                adapter.setCalendarSettings(showLunar, showAddButton)
            }

            // 在后台线程生成数据
            bindJob?.cancel()
            // Each call creates its own scope, and only the job handle is kept for cancelling.
            bindJob = CoroutineScope(Dispatchers.Default).launch {
                val days = generateCalendarListDays(
                    month,
                    allTasks,
                    allCheckInItems,
                    allCheckInRecords,
                    tasksByDate,
                    selectedDate
                )
                // withContext checks for cancellation on entry, so a job cancelled by a later bind
                // does not submit its days.
                withContext(Dispatchers.Main) {
                    // 在UI线程更新UI
                    calendarListAdapter?.submitDays(days)
                    // The days are shown even when the caller's version check later declines to
                    // cache them.
                    onDataReady(days)  // 通知数据已准备好，用于缓存
                }
            }
        }

        /**
         * The cache path sets the same settings as bindAsync and cancels any pending job, so a
         * late async result cannot overwrite the cached days.
         */
        fun bindWithCache(
            month: Calendar,
            cachedDays: List<CalendarListDay>,
            cellHeight: Int,
            showLunar: Boolean,
            showAddButton: Boolean,
            onDateClick: (Long) -> Unit
        ) {
            onDateClickCallback = onDateClick

            // 确保 Adapter 已初始化
            ensureAdapter()

            calendarListAdapter?.let { adapter ->
                if (cellHeight > 0) {
                    adapter.setCellHeight(cellHeight)
                }
                adapter.setCalendarSettings(showLunar, showAddButton)
                bindJob?.cancel()
                adapter.submitDays(cachedDays)
            }
        }

        fun updateCellHeight(cellHeight: Int) {
            calendarListAdapter?.setCellHeight(cellHeight)
        }

        /**
         * The click lambda reads onDateClickCallback each time it runs, so it always uses the
         * callback from the most recent bind.
         */
        private fun ensureAdapter() {
            if (calendarListAdapter == null) {
                calendarListAdapter = CalendarListAdapter { dayMillis ->
                    onDateClickCallback?.invoke(dayMillis)
                }
                binding.monthRecyclerView.adapter = calendarListAdapter
            }
        }

        // 生成 CalendarListDay 列表（在后台线程调用）
        private fun generateCalendarListDays(
            month: Calendar,
            allTasks: List<Task>,
            allCheckInItems: List<CheckInItem>,
            allCheckInRecords: List<CheckInRecord>,
            tasksByDate: Map<String, List<Task>>,
            selectedDate: Calendar
        ): List<CalendarListDay> {
            val days = mutableListOf<CalendarListDay>()
            // Clones are used throughout so the caller's month and selection objects are never
            // changed.
            val firstDayOfMonth = (month.clone() as Calendar).apply {
                set(Calendar.DAY_OF_MONTH, 1)
            }
            val firstDayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK)
            // Leading cells for a Sunday-first week: a month starting on Wednesday (DAY_OF_WEEK 4)
            // gets offset 3.
            val offset = if (firstDayOfWeek == Calendar.SUNDAY) 0 else firstDayOfWeek - 1

            // 前一个月的日历对象
            val prevMonthCal = (firstDayOfMonth.clone() as Calendar).apply {
                // Taken from day 1, so getActualMaximum gives the previous month's real length:
                // with 31 days and offset 3, the loop adds the 29th, 30th and 31st in that order.
                add(Calendar.MONTH, -1)
            }
            val prevMonthLastDay = prevMonthCal.getActualMaximum(Calendar.DAY_OF_MONTH)

            // 前一个月的日期
            for (i in offset - 1 downTo 0) {
                val day = prevMonthLastDay - i
                prevMonthCal.set(Calendar.DAY_OF_MONTH, day)
                days.add(createCalendarListDay(prevMonthCal, false, allCheckInItems, allCheckInRecords, tasksByDate, selectedDate))
            }

            // 当前月的日期
            val daysInMonth = firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (day in 1..daysInMonth) {
                firstDayOfMonth.set(Calendar.DAY_OF_MONTH, day)
                days.add(createCalendarListDay(firstDayOfMonth, true, allCheckInItems, allCheckInRecords, tasksByDate, selectedDate))
            }

            // 后一个月的日期（补齐到 7 的倍数）
            val totalDays = days.size
            // Pads to whole weeks: 3 leading plus 30 days is 33, 33 % 7 is 5, so 2 trailing days
            // are added; a total of 35 gives (7 - 0) % 7 = 0.
            val remainingDays = (7 - (totalDays % 7)) % 7
            // firstDayOfMonth now holds the month's last day, so the day is reset to 1 after
            // adding a month.
            val nextMonthCal = (firstDayOfMonth.clone() as Calendar).apply {
                add(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_MONTH, 1)
            }
            for (i in 1..remainingDays) {
                nextMonthCal.set(Calendar.DAY_OF_MONTH, i)
                days.add(createCalendarListDay(nextMonthCal, false, allCheckInItems, allCheckInRecords, tasksByDate, selectedDate))
            }

            return days
        }

        /**
         * Builds one cell from comparisons on year, month and day only, so the time of day carried
         * by date or selectedDate does not matter.
         */
        private fun createCalendarListDay(
            date: Calendar,
            isCurrentMonth: Boolean,
            allCheckInItems: List<CheckInItem>,
            allCheckInRecords: List<CheckInRecord>,
            tasksByDate: Map<String, List<Task>>,
            selectedDate: Calendar
        ): CalendarListDay {
            // Read once per cell, so cells built around midnight may disagree about which day is
            // today.
            val today = Calendar.getInstance()
            val isToday = date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                    date.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
            val isSelected = date.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) &&
                    date.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) &&
                    date.get(Calendar.DAY_OF_MONTH) == selectedDate.get(Calendar.DAY_OF_MONTH)

            val dayMillis = date.timeInMillis
            // The time zone comes from date, while tasksByDate keys use the default zone, so the
            // two match only when these are the same.
            val dateKey = "${date.get(Calendar.YEAR)}-${date.get(Calendar.MONTH)}-${date.get(Calendar.DAY_OF_MONTH)}"
            // 当天没有任务时，非未来日期检查是否已有创建的打卡项
            val hasRouteOrTask = run {
                // Any indexed task marks the day. Otherwise, a past day or today is marked when at
                // least one check-in item was created on or before that day, and future days are
                // not marked.
                if (!tasksByDate.containsKey(dateKey)) {
                    val todayStart = today.clone() as Calendar
                    todayStart.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    val dayStart = date.clone() as Calendar
                    dayStart.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }

                    // Both sides are cut to midnight, so any time today counts as not after today.
                    if (!dayStart.after(todayStart)) {
                        val dayStartTime = dayStart.timeInMillis
                        val dayEndTime = dayStartTime + 24 * 60 * 60 * 1000 - 1
                        val dayCheckInRecords = allCheckInRecords.filter { record ->
                            record.date >= dayStartTime && record.date <= dayEndTime
                        }
                        // Compares midnight to midnight: an item created at any time on a given
                        // day counts for that day and every later day.
                        allCheckInItems.any { item ->
                            val createdDate = Calendar.getInstance().apply { timeInMillis = item.createdAt }
                            createdDate.set(Calendar.HOUR_OF_DAY, 0)
                            createdDate.set(Calendar.MINUTE, 0)
                            createdDate.set(Calendar.SECOND, 0)
                            createdDate.set(Calendar.MILLISECOND, 0)
                            !dayStart.before(createdDate)
                        }
                    } else {
                        false
                    }
                } else {
                    true
                }
            }

            // The lunar day is range-checked before indexing dayNames; any value outside 1 to 30
            // gives empty text.
            val lunarTextIndex = LunarCalendar.fromSolar(date).day
            val lunarText = if (lunarTextIndex in 1..30) {
                LunarCalendar.dayNames[lunarTextIndex - 1]
            } else {
                ""
            }

            return CalendarListDay(
                day = date.get(Calendar.DAY_OF_MONTH),
                isCurrentMonth = isCurrentMonth,
                isToday = isToday,
                isSelected = isSelected,
                hasTasks = hasRouteOrTask,
                dateInMillis = dayMillis,
                lunarText = lunarText
            )
        }
    }

    override fun getItemCount(): Int = months.size

    /**
     * Tasks with no reminderTime never appear in the index, so they never mark a day.
     */
    private fun buildTasksIndex() {
        val tasksWithReminderTime = allTasks.filter { it.reminderTime != null }
        tasksByDate = tasksWithReminderTime.groupBy { task ->
            val cal = Calendar.getInstance().apply {
                // Safe to force because the filter above keeps only tasks with a reminderTime.
                timeInMillis = task.reminderTime!!
            }
            "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH)}-${cal.get(Calendar.DAY_OF_MONTH)}"
        }
    }

    /**
     * The key holds the row's year and month plus the selected date, so a changed selection misses
     * the cache even before it is cleared. The lunar and add-button settings are not in the key,
     * which is why setCalendarSettings clears the cache.
     */
    private fun getCacheKey(month: Calendar): String {
        return "${month.get(Calendar.YEAR)}-${month.get(Calendar.MONTH)}-${currentSelectedDate.get(Calendar.YEAR)}-${currentSelectedDate.get(Calendar.MONTH)}-${currentSelectedDate.get(Calendar.DAY_OF_MONTH)}"
    }

    fun setCalendarSettings(showLunar: Boolean, showAddButton: Boolean) {
        // Comparing before assigning avoids clearing the cache and rebinding every row when the
        // same values are set again.
        val changed = this.showLunar != showLunar || this.showAddButton != showAddButton
        this.showLunar = showLunar
        this.showAddButton = showAddButton

        if (changed) {
            // 清空月份数据缓存，因为设置已更新，所有月份的数据都需要重新生成
            monthDataCache.clear()

            // 设置改变时，需要刷新所有Item
            notifyDataSetChanged()
        }
    }

    /**
     * Sends a height-only payload, which leaves the cached day data in place.
     */
    fun setCellHeight(cellHeight: Int) {
        if (this.cellHeight != cellHeight) {
            this.cellHeight = cellHeight
            notifyItemRangeChanged(0, itemCount, PAYLOAD_CELL_HEIGHT)
        }
    }

    /**
     * Every row gets the PAYLOAD_SELECTED_DATE payload, which the partial bind turns into a fresh
     * background generation for each visible month.
     */
    fun setSelectedDate(calendar: Calendar) {
        // 拷贝Calendar对象，避免外部修改影响缓存key
        currentSelectedDate = calendar.clone() as Calendar

        // 清空月份数据缓存，因为选中日期变化会影响所有月份的选中状态
        monthDataCache.clear()

        // 使用payload刷新选中状态
        notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTED_DATE)
    }

    fun submitMonths(newMonths: List<Calendar>) {
        // The diff runs on the calling thread against the old list. months must be replaced before
        // dispatching, because the updates it triggers rebind from the new list.
        val diffCallback = MonthCalendarAdapter.MonthDiffCallback(months, newMonths)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        months = newMonths
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Omitted check-in lists default to empty, which clears the check-in data held from an earlier
     * call.
     */
    fun updateTasks(
        tasks: List<Task>,
        checkInItems: List<CheckInItem> = emptyList(),
        checkInRecords: List<CheckInRecord> = emptyList()
    ) {
        allTasks = tasks
        allCheckInItems = checkInItems
        allCheckInRecords = checkInRecords
        buildTasksIndex()
        // 清空月份数据缓存，因为任务数据已更新
        dataVersion++
        monthDataCache.clear()
        // 使用 payload 刷新 tasks
        if (itemCount > 0) {
            // Skipped when there are no rows, since notifying an empty range has nothing to
            // refresh.
            notifyItemRangeChanged(0, itemCount, PAYLOAD_TASKS)
        }
    }

    /**
     * attachToParent is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val binding = ItemMonthCalendarListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MonthViewHolder(binding)
    }

    /**
     * Full bind: a cache hit is shown at once, and a miss starts async generation.
     */
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val month = months[position]
        val cacheKey = getCacheKey(month)
        // Captured before the async work starts; if updateTasks runs before the result returns,
        // the counters differ and the days are not cached.
        val version = dataVersion
        val cachedData = monthDataCache[cacheKey]

        if (cachedData != null) {
            // 使用缓存数据快速绑定
            holder.bindWithCache(month, cachedData, cellHeight, showLunar, showAddButton, onDateClick)
        } else {
            // 异步生成数据
            holder.bindAsync(
                month,
                allTasks,
                allCheckInItems,
                allCheckInRecords,
                tasksByDate,
                currentSelectedDate,
                cellHeight,
                showLunar,
                showAddButton,
                onDateClick
            ) { days ->
                // 缓存生成的数据
                if (version == dataVersion) monthDataCache[cacheKey] = days
            }
        }
    }

    // 重写局部刷新方法，只更新需要变化的部分
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int, payloads: MutableList<Any>) {
        // Every payload is examined in turn. Non-string or empty payloads fall through to a full
        // bind.
        if (payloads.isNotEmpty() && payloads[0] is String) {
            // The cache key is computed once and shared by every payload handled below.
            val month = months[position]
            val cacheKey = getCacheKey(month)

            // Only the first payload's type decides this branch, and payloads other than the three
            // known tags are ignored. When both the tasks and the selected-date tags arrive
            // together, the second bindAsync cancels the first one's job.
            for (payload in payloads) when (payload) {
                // Removing the entry keeps the full bind from finding stale days before the new
                // result is cached.
                PAYLOAD_TASKS, PAYLOAD_SELECTED_DATE -> {
                    // tasks 或 selectedDate 变化时，需要重新绑定数据
                    monthDataCache.remove(cacheKey)
                    val version = dataVersion
                    holder.bindAsync(
                        month,
                        allTasks,
                        allCheckInItems,
                        allCheckInRecords,
                        tasksByDate,
                        currentSelectedDate,
                        cellHeight,
                        showLunar,
                        showAddButton,
                        onDateClick
                    ) { days ->
                        if (version == dataVersion) monthDataCache[cacheKey] = days
                    }
                }
                // The height is passed on when this month is cached or a positive height is set;
                // with no cache and a height of zero, nothing is sent.
                PAYLOAD_CELL_HEIGHT -> {
                    // cellHeight 变化只需要更新高度
                    val cachedData = monthDataCache[cacheKey]
                    // The height update applies whether or not this month's days are cached.
                    if (cachedData != null || cellHeight > 0) {
                        holder.updateCellHeight(cellHeight)
                    }
                }
            }
        } else {
            // With no usable payload, the base implementation falls back to the full
            // onBindViewHolder above.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}

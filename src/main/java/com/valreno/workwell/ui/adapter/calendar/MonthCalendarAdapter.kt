/*
 * Lays out months as pages of a RecyclerView, each page holding its own 7-column grid of days
 * driven by an inner CalendarAdapter. Task and check-in data enter through updateTasks, which
 * indexes tasks by day, drops the per-month day cache and bumps dataVersion. Binding either reuses
 * a cached day list synchronously or builds one on Dispatchers.Default and submits it on the main
 * thread. A finished build is cached only if dataVersion is unchanged since the bind began. Height
 * and task changes travel as the string payloads "cellHeight" and "tasks", so a page can be
 * refreshed without a full rebind.
 */
package com.valreno.workwell.ui.adapter.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.ItemMonthCalendarBinding
import com.valreno.workwell.model.CalendarDay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lunar.LunarCalendar
import java.util.Calendar

/**
 * 月历适配器（外层）
 * 每个item是一个月的日历视图
 */
class MonthCalendarAdapter(
    private val onDateClick: (Long) -> Unit,
    private val onTaskClick: ((Task) -> Unit)? = null,
    private val onMoreTasksClick: ((Long) -> Unit)? = null
) : RecyclerView.Adapter<MonthCalendarAdapter.MonthViewHolder>() {
    /**
     * Only the year and month of each entry are read. Every use either builds a key from it or
     * clones it before changing fields, so the caller's instances are not modified.
     */
    private var months: List<Calendar> = emptyList()
    private var allTasks: List<Task> = emptyList()
    private var allCheckInItems: List<CheckInItem> = emptyList()
    private var allCheckInRecords: List<CheckInRecord> = emptyList()
    /**
     * Zero means no height has been supplied yet, and holders only pass positive heights to the
     * inner adapter.
     */
    private var cellHeight = 0
    private var showLunar = true
    private var showSchedule = true
    private var showCompletedSchedule = true
    private var showStrikethrough = true

    // 已生成的月份数据缓存（key: "年-月"，月份从0开始）
    private val monthDataCache = mutableMapOf<String, List<CalendarDay>>()

    // Bumped whenever task data changes, so results generated from older data are not cached
    private var dataVersion = 0

    // 按日期索引（"年-月-日" → tasks，月份从0开始），O(1) 查找
    private var tasksByDate: Map<String, List<Task>> = emptyMap()

    init {
        buildTasksIndex()
    }

    /**
     * Tasks without a reminderTime are left out of the index, so they never appear on any day. The
     * key uses the device's default time zone and a zero-based month, so a reminder on the 5th day
     * of the first month of year Y is stored under "Y-0-5", which matches the key
     * createCalendarDay builds.
     */
    private fun buildTasksIndex() {
        val tasks = allTasks.filter { it.reminderTime != null }
        tasksByDate = tasks.groupBy { task ->
            val cal = Calendar.getInstance().apply { timeInMillis = task.reminderTime!! }
            "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH)}-${cal.get(Calendar.DAY_OF_MONTH)}"
        }
    }

    /**
     * Gives one key per month regardless of day or time, so every Calendar in the fourth month of
     * year Y maps to "Y-3".
     */
    private fun getCacheKey(calendar: Calendar): String {
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}"
    }

    /**
     * 自定义DiffUtil回调，用于比较月份变化
     */
    class MonthDiffCallback(
        private val oldList: List<Calendar>,
        private val newList: List<Calendar>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldMonth = oldList[oldItemPosition]
            val newMonth = newList[newItemPosition]
            // Two entries are the same page whenever their year and month match, even if the day
            // or time of day differ.
            return oldMonth.get(Calendar.YEAR) == newMonth.get(Calendar.YEAR) &&
                    oldMonth.get(Calendar.MONTH) == newMonth.get(Calendar.MONTH)
        }

        /**
         * Because contents always equal identity here, a diff never produces change events for
         * kept months; their content is refreshed only through the "tasks" and "cellHeight"
         * payloads.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }
    }

    /**
     * 设置单元格高度（外部传入）
     */
    fun setCellHeight(height: Int) {
        // An unchanged height returns early, so repeated layout passes do not rebind every page.
        if (cellHeight != height) {
            cellHeight = height
            // 刷新可见项以应用新高度
            notifyItemRangeChanged(0, itemCount, "cellHeight")
        }
    }

    /**
     * 更新视图设置
     */
    fun setViewSettings(
        showLunar: Boolean,
        showSchedule: Boolean,
        showCompletedSchedule: Boolean,
        showStrikethrough: Boolean
    ) {
        // Nothing happens unless at least one flag differs, which avoids a full rebind and cache
        // loss on repeated identical calls.
        if (this.showLunar != showLunar ||
            this.showSchedule != showSchedule ||
            this.showCompletedSchedule != showCompletedSchedule ||
            this.showStrikethrough != showStrikethrough) {
            this.showLunar = showLunar
            this.showSchedule = showSchedule
            this.showCompletedSchedule = showCompletedSchedule
            this.showStrikethrough = showStrikethrough
            // 清空缓存，因为视图设置改变需要重新生成数据
            monthDataCache.clear()
            // A full refresh with no payload reaches the two-argument bind; with the cache empty,
            // each visible page regenerates its days in the background.
            notifyDataSetChanged()
        }
    }

    /**
     * 提交月份列表数据
     */
    fun submitMonths(newMonths: List<Calendar>) {
        // The diff runs on the calling thread and compares months only by year and month.
        val diffResult = DiffUtil.calculateDiff(MonthDiffCallback(months, newMonths))
        // The new list must be in place before dispatching, because the insert and move
        // notifications can trigger binds that read months by position.
        months = newMonths
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * 更新任务数据（不改变月份列表）
     */
    fun updateTasks(tasks: List<Task>, checkInItems: List<CheckInItem> = emptyList(), checkInRecords: List<CheckInRecord> = emptyList()) {
        this.allTasks = tasks
        this.allCheckInItems = checkInItems
        this.allCheckInRecords = checkInRecords
        // 重建任务索引
        buildTasksIndex()
        // 清空缓存，因为任务数据改变需要重新生成
        monthDataCache.clear()
        // Jobs already running captured the old version, so when they finish they still show their
        // days on their holder but no longer write them into the cache.
        dataVersion++
        // 刷新所有可见项
        if (itemCount > 0) {
            // With no months there is nothing to refresh, and the new data is used on the next
            // bind.
            notifyItemRangeChanged(0, itemCount, "tasks")
        }
    }

    override fun getItemCount(): Int = months.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val binding = ItemMonthCalendarBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MonthViewHolder(binding)
    }

    /**
     * Reached on first display, on recycling and on full refreshes; a cache hit binds at once, a
     * miss starts a background build.
     */
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val month = months[position]
        val cacheKey = getCacheKey(month)
        val cachedDays = monthDataCache[cacheKey]

        if (cachedDays != null) {
            holder.bindWithCache(
                month, cachedDays, cellHeight, showLunar, showSchedule,
                showCompletedSchedule, showStrikethrough, onDateClick, onTaskClick, onMoreTasksClick
            )
        } else {
            // The version is captured now and compared when the build finishes, so a result built
            // from data that updateTasks has since replaced is shown but not cached.
            val version = dataVersion
            holder.bindAsync(
                month, allTasks, allCheckInItems, allCheckInRecords, tasksByDate, cellHeight, showLunar, showSchedule,
                showCompletedSchedule, showStrikethrough, onDateClick, onTaskClick,
                { days -> if (version == dataVersion) monthDataCache[cacheKey] = days }, onMoreTasksClick
            )
        }
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int, payloads: List<Any>) {
        // Every payload is looked at in turn. A String payload other than the two handled returns
        // without rebinding, while an empty or non-String payload falls through to a full bind.
        if (payloads.isNotEmpty() && payloads[0] is String) {
            // The cache is read once before the loop, so the "cellHeight" check sees the state
            // from before any "tasks" payload in the same batch removes the entry.
            val month = months[position]
            val cacheKey = getCacheKey(month)
            val cachedDays = monthDataCache[cacheKey]

            for (payload in payloads) when (payload) {
                "cellHeight" -> {
                    // The new height is pushed whenever the holder has its inner adapter, even
                    // while this month's days are still being generated.
                    if (cachedDays != null || holder.calendarAdapter != null) {
                        holder.updateCellHeight(cellHeight)
                    }
                }
                "tasks" -> {
                    // Any entry for this month is dropped so that only the result of the new build
                    // can fill it.
                    monthDataCache.remove(cacheKey)
                    val version = dataVersion
                    holder.bindAsync(
                        month, allTasks, allCheckInItems, allCheckInRecords, tasksByDate, cellHeight, showLunar, showSchedule,
                        showCompletedSchedule, showStrikethrough, onDateClick, onTaskClick,
                        { days -> if (version == dataVersion) monthDataCache[cacheKey] = days }, onMoreTasksClick
                    )
                }
            }
            // Returning here skips the full bind, keeping the inner adapter and its scroll state.
            return
        }
        // The base adapter forwards to the two-argument onBindViewHolder, which rebinds from the
        // cache or by generating days.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * 月历ViewHolder - 每个自己管理自己的Adapter
     */
    class MonthViewHolder(
        private val binding: ItemMonthCalendarBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // 每个ViewHolder有自己的Adapter和RecyclerView
        var calendarAdapter: CalendarAdapter? = null
        /**
         * Seven columns, one per weekday from Sunday to Saturday, matching the leading blank cells
         * that generateCalendarDays inserts.
         */
        private var layoutManager: GridLayoutManager = GridLayoutManager(binding.root.context, 7)
        /**
         * These fields are read only when a click happens, so a recycled holder bound to another
         * month forwards clicks to the latest callbacks without rebuilding its adapter.
         */
        private var onDateClickCallback: ((Long) -> Unit)? = null
        private var onTaskClickCallback: ((Task) -> Unit)? = null
        private var onMoreTasksClickCallback: ((Long) -> Unit)? = null
        /**
         * Holds the current background build so that a rebind can cancel it before the holder
         * shows another month.
         */
        private var generationJob: Job? = null

        init {
            // 为ViewHolder的RecyclerView设置布局管理器
            binding.monthRecyclerView.layoutManager = layoutManager
        }

        fun bindAsync(
            month: Calendar,
            allTasks: List<Task>,
            allCheckInItems: List<CheckInItem>,
            allCheckInRecords: List<CheckInRecord>,
            tasksByDate: Map<String, List<Task>>,
            cellHeight: Int,
            showLunar: Boolean,
            showSchedule: Boolean,
            showCompletedSchedule: Boolean,
            showStrikethrough: Boolean,
            onDateClick: (Long) -> Unit,
            onTaskClick: ((Task) -> Unit)?,
            onDataReady: (List<CalendarDay>) -> Unit,
            onMoreTasksClick: ((Long) -> Unit)? = null
        ) {
            // 保存回调
            onDateClickCallback = onDateClick
            onTaskClickCallback = onTaskClick
            onMoreTasksClickCallback = onMoreTasksClick

            // The adapter is created once per holder and kept across rebinds; height and settings
            // are applied before any new days arrive.
            ensureAdapter()
            calendarAdapter?.let { adapter ->
                if (cellHeight > 0) {
                    adapter.setCellHeight(cellHeight)
                }
                adapter.setViewSettings(showLunar, showSchedule, showCompletedSchedule, showStrikethrough)
            }
            // 后台生成日期数据，主线程提交
            generationJob?.cancel()
            generationJob = CoroutineScope(Dispatchers.Default).launch {
                val days = generateCalendarDays(month, allTasks, allCheckInItems, allCheckInRecords, tasksByDate)
                withContext(Dispatchers.Main) {
                    // Runs on the main thread, so the submit and the cache write in onDataReady
                    // cannot interleave with other binds.
                    calendarAdapter?.submitDays(days)
                    onDataReady(days)
                }
            }
        }

        /**
         * 使用缓存数据绑定（同步、快速）
         */
        fun bindWithCache(
            month: Calendar,
            cachedDays: List<CalendarDay>,
            cellHeight: Int,
            showLunar: Boolean,
            showSchedule: Boolean,
            showCompletedSchedule: Boolean,
            showStrikethrough: Boolean,
            onDateClick: (Long) -> Unit,
            onTaskClick: ((Task) -> Unit)?,
            onMoreTasksClick: ((Long) -> Unit)? = null
        ) {
            // 保存回调
            onDateClickCallback = onDateClick
            onTaskClickCallback = onTaskClick
            onMoreTasksClickCallback = onMoreTasksClick

            // Cancelling first keeps an earlier pending build from later overwriting these cached
            // days.
            generationJob?.cancel()
            ensureAdapter()
            calendarAdapter?.let { adapter ->
                if (cellHeight > 0) {
                    adapter.setCellHeight(cellHeight)
                }
                adapter.setViewSettings(showLunar, showSchedule, showCompletedSchedule, showStrikethrough)
                // Days are submitted after the height and view settings, so the inner grid draws
                // them with the current configuration.
                adapter.submitDays(cachedDays)
            }
        }

        /**
         * 更新单元格高度（不重新生成数据）
         */
        fun updateCellHeight(cellHeight: Int) {
            calendarAdapter?.setCellHeight(cellHeight)
        }

        private fun ensureAdapter() {
            if (calendarAdapter == null) {
                // The lambdas forward to the mutable callback fields instead of capturing the
                // values passed to the first bind.
                calendarAdapter = CalendarAdapter(
                    onDateClick = { timestamp ->
                        onDateClickCallback?.invoke(timestamp)
                    },
                    onTaskClick = { task ->
                        onTaskClickCallback?.invoke(task)
                    },
                    onMoreTasksClick = { timestamp ->
                        onMoreTasksClickCallback?.invoke(timestamp)
                    }
                )
                binding.monthRecyclerView.adapter = calendarAdapter
            }
        }

        private fun generateCalendarDays(
            month: Calendar,
            allTasks: List<Task>,
            allCheckInItems: List<CheckInItem>,
            allCheckInRecords: List<CheckInRecord>,
            tasksByDate: Map<String, List<Task>>
        ): List<CalendarDay> {
            val days = mutableListOf<CalendarDay>()
            // Working on a clone keeps the caller's month and the months list unchanged while the
            // day of month is set repeatedly.
            val calendar = month.clone() as Calendar
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            // Calendar.DAY_OF_WEEK: 周日=1, 周一=2, ..., 周六=7
            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // 转换为从周日开始的索引（周日=0, 周一=1, ..., 周六=6）
            val dayOfWeek = if (firstDayOfWeek == Calendar.SUNDAY) 0 else firstDayOfWeek - 1

            // 获取月份的总天数
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            // 添加上月末的空白天数（使月初对齐到对应的周几）
            repeat(dayOfWeek) {
                // One blank per weekday before the first day. For example, a month starting on
                // Wednesday has DAY_OF_WEEK 4, which gives index 3 and three blanks.
                days.add(createEmptyCalendarDay())
            }

            // 添加本月所有天数
            repeat(daysInMonth) { dayIndex ->
                calendar.set(Calendar.DAY_OF_MONTH, dayIndex + 1)
                // Each day keeps the time of day carried by the month Calendar, and that value
                // becomes its dateInMillis.
                days.add(
                    createCalendarDay(
                        calendar,
                        true,
                        allCheckInItems,
                        allCheckInRecords,
                        tasksByDate
                    )
                )
            }

            // 添加下月初的空白天数（使每周都是7天）
            val totalDays = days.size
            // For example, 3 leading blanks plus 31 days makes 34 cells, 34 % 7 = 6, so 1 trailing
            // blank brings the grid to 35 cells.
            val remainder = 7 - (totalDays % 7)
            // When the count is already a multiple of 7, the formula yields 7, and this check
            // stops a whole extra blank week.
            if (remainder != 7) {
                repeat(remainder) {
                    days.add(createEmptyCalendarDay())
                }
            }

            return days
        }

        private fun createCalendarDay(
            calendar: Calendar,
            isCurrentMonth: Boolean,
            allCheckInItems: List<CheckInItem>,
            allCheckInRecords: List<CheckInRecord>,
            tasksByDate: Map<String, List<Task>>
        ): CalendarDay {
            // Today is read again for every day, so a build that spans midnight can compare days
            // against different dates.
            val today = Calendar.getInstance()
            val isToday = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)

            val dateTimestamp = calendar.timeInMillis

            // O(1) 查找当天普通任务
            val dateKey = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}-${calendar.get(Calendar.DAY_OF_MONTH)}"
            // The indexed list is copied because check-in entries are added below, and the shared
            // index must stay unchanged for other months and later builds.
            val dayTasks = tasksByDate[dateKey]?.toMutableList() ?: mutableListOf()

            // 添加当天打卡项/任务
            val todayTime = today.clone() as Calendar
            // Both sides are reduced to midnight so the comparison is by date only; a later time
            // on the same day still counts as not after today.
            todayTime.set(Calendar.HOUR_OF_DAY, 0)
            todayTime.set(Calendar.MINUTE, 0)
            todayTime.set(Calendar.SECOND, 0)
            todayTime.set(Calendar.MILLISECOND, 0)

            val dayTime = calendar.clone() as Calendar
            dayTime.set(Calendar.HOUR_OF_DAY, 0)
            dayTime.set(Calendar.MINUTE, 0)
            dayTime.set(Calendar.SECOND, 0)
            dayTime.set(Calendar.MILLISECOND, 0)

            // 只有当日期不晚于今天时，才添加打卡项
            if (!dayTime.after(todayTime)) {
                val dayStart = dayTime.timeInMillis
                // The window runs from this day's midnight to one millisecond before a fixed 24
                // hours later, and records are matched when their date falls inside it.
                val dayEnd = dayStart + 24 * 60 * 60 * 1000 - 1
                val dayCheckInRecords = allCheckInRecords.filter {
                    it.date >= dayStart && it.date <= dayEnd
                }

                // Every check-in item created on or before this day yields one entry, whether or
                // not a record exists; only its status changes.
                for (item in allCheckInItems) {
                    val itemCreatedAt = Calendar.getInstance().apply { timeInMillis = item.createdAt }
                    itemCreatedAt.set(Calendar.HOUR_OF_DAY, 0)
                    itemCreatedAt.set(Calendar.MINUTE, 0)
                    itemCreatedAt.set(Calendar.SECOND, 0)
                    itemCreatedAt.set(Calendar.MILLISECOND, 0)
                    // Creation time is also reduced to midnight, so an item created late in the
                    // day still appears on that day.
                    if (dayTime.before(itemCreatedAt)) continue

                    val itemRecords = dayCheckInRecords.filter { it.itemId == item.id }
                    // A NUMERIC item counts as done only if some record that day reached its
                    // target; other types count as done with any record at all.
                    val isCompleted = if (item.type == CheckInType.NUMERIC) {
                        itemRecords.any { it.isTargetAchieved }
                    } else {
                        itemRecords.isNotEmpty()
                    }

                    // The id is the item id negated, and the reminder time is this day's
                    // timestamp. Entries without a reminder time would sort first as 0, but the
                    // index holds only timed tasks.
                    val syntheticTask = Task(
                        id = -item.id,
                        title = "${item.icon} ${item.name}",
                        description = "CHECK_IN:${item.id}:${item.icon}",
                        status = if (isCompleted) TaskStatus.COMPLETED else TaskStatus.PENDING,
                        reminderTime = calendar.timeInMillis,
                        taskType = TaskType.CHECK_IN,
                        color = item.color
                    )
                    dayTasks.add(syntheticTask)
                }
            }

            // 按时间升序排列
            val sortedTasks = dayTasks.sortedBy { it.reminderTime ?: 0L }

            // Check-in entries count here too, so any day on or before today with at least one
            // qualifying item reports tasks.
            val hasTask = sortedTasks.isNotEmpty()

            // 计算阴历
            val lunarDate = LunarCalendar.fromSolar(calendar)
            // Days outside 1 to 30 get an empty label instead of indexing past the name table.
            val lunarText = if (lunarDate.day in 1..30) {
                LunarCalendar.dayNames[lunarDate.day - 1]
            } else {
                ""
            }

            // Every generated day starts unselected.
            return CalendarDay(
                day = calendar.get(Calendar.DAY_OF_MONTH),
                isCurrentMonth = isCurrentMonth,
                isToday = isToday,
                isSelected = false,
                hasTasks = hasTask,
                dateInMillis = dateTimestamp,
                tasks = sortedTasks,
                lunarText = lunarText
            )
        }

        /**
         * Blank padding cell: day 0, timestamp 0 and no tasks, so it carries no date.
         */
        private fun createEmptyCalendarDay(): CalendarDay {
            return CalendarDay(
                day = 0,
                isCurrentMonth = false,
                isToday = false,
                isSelected = false,
                hasTasks = false,
                dateInMillis = 0L,
                tasks = emptyList(),
                lunarText = ""
            )
        }
    }
}

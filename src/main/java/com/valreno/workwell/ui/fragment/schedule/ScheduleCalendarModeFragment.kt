/*
 * Shows a horizontally paged strip of 25 month calendars, from twelve months before to twelve
 * months after the current month, above a list of entries for one selected day. Task and check-in
 * item LiveData from the view models are cached in allTasks and allCheckInItems. Each emission
 * calls updateCalendarTasks, which loads check-in records for the whole window, hands tasks, items
 * and records to the month adapter and then rebuilds the day list. The day list merges timed tasks
 * falling on that day with synthesized check-in rows, and taps on its rows are routed by the
 * prefix of the task description to a check-in dialog, a study plan task editor, a plan detail
 * screen or the host. The host drives this fragment through setSelectedDate and updateCalendar and
 * hears from it through ScheduleFragmentCallback. Adapters are built in onCreateView before the
 * binding exists, the RecyclerViews are wired in onViewCreated, and the view models must exist
 * before observeData runs.
 */
package com.valreno.workwell.ui.fragment.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.FragmentScheduleCalendarModeBinding
import com.valreno.workwell.ui.activity.me.CalendarSettingActivity
import com.valreno.workwell.ui.adapter.DateTaskAdapter
import com.valreno.workwell.ui.adapter.calendar.MonthCalendarListAdapter
import com.valreno.workwell.ui.dialog.checkin.CheckInActionDialog
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskDialog
import com.valreno.workwell.ui.viewmodel.CheckInViewModel
import com.valreno.workwell.ui.viewmodel.StudyPlanViewModel
import com.valreno.workwell.ui.viewmodel.TaskViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.valreno.workwell.utils.hide
import com.valreno.workwell.utils.show

/**
 * 日程管理日历模式的 Fragment
 * 显示日历视图和选中日期的日程列表
 */
class ScheduleCalendarModeFragment : Fragment() {
    
    private var _binding: FragmentScheduleCalendarModeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; async work checks _binding first because
     * this getter throws once the view is gone.
     */
    private val binding get() = _binding!!
    
    /**
     * All three view models are assigned in onViewCreated, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taskViewModel: TaskViewModel
    lateinit var studyPlanViewModel: StudyPlanViewModel
    lateinit var checkInViewModel: CheckInViewModel
    private var callback: ScheduleFragmentCallback? = null
    
    /**
     * Day shown in the task list; setSelectedDate and date clicks store clones, and onViewCreated
     * resets it to now.
     */
    private var selectedDateCalendarMode = Calendar.getInstance()
    
    private lateinit var monthCalendarListAdapter: MonthCalendarListAdapter
    private lateinit var dateTaskAdapter: DateTaskAdapter
    
    /**
     * Latest values from the task and check-in item observers; dot updates and day-list rebuilds
     * read these caches rather than the view models.
     */
    private var allTasks: List<Task> = emptyList()
    private var allCheckInItems: List<CheckInItem> = emptyList()
    
    /**
     * Index into the 25-entry list from generateMonthsList; entry 12 is the current month.
     */
    private var currentMonthIndex = 0
    private var snapHelper: PagerSnapHelper? = null
    /**
     * Holds the latest day-list rebuild so the previous one can be cancelled when another date is
     * shown.
     */
    private var selectedDateTasksJob: Job? = null

    /**
     * Lazy because getString needs an attached context; first resolved when the day list is
     * rebuilt.
     */
    private val dateFormatFull by lazy { SimpleDateFormat(getString(R.string.date_format_full), Locale.getDefault()) }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化适配器
        initAdapters()
        // initAdapters has already run at this point, so setupCalendarListRecyclerView can use
        // both adapters in onViewCreated.
        _binding = FragmentScheduleCalendarModeBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the snap helper from the RecyclerView whose view is being destroyed; a fresh
        // helper is made on the next onViewCreated.
        snapHelper?.attachToRecyclerView(null)
        snapHelper = null
        _binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化
        setupCalendarListRecyclerView()
        
        // 创建 ViewModel
        val viewModelFactory = ViewModelFactory()
        // Scoped to this fragment, so the view models outlive view recreation but not the fragment
        // itself.
        taskViewModel = ViewModelProvider(this, viewModelFactory)[TaskViewModel::class.java]
        studyPlanViewModel = ViewModelProvider(this, viewModelFactory)[StudyPlanViewModel::class.java]
        checkInViewModel = ViewModelProvider(this, viewModelFactory)[CheckInViewModel::class.java]
        
        // Must follow view model creation; the observers are tied to viewLifecycleOwner and stop
        // with the view.
        observeData()
        
        // 初始化选中日期为今天
        selectedDateCalendarMode = Calendar.getInstance()
        
        // 应用日历设置
        applyCalendarSettings()
    }
    
    override fun onResume() {
        super.onResume()
        // 重新应用日历设置
        applyCalendarSettings()
    }
    
    /**
     * Reads the settings stored on CalendarSettingActivity; running it again from onResume applies
     * changes made on that screen once the user comes back.
     */
    private fun applyCalendarSettings() {
        val showLunar = CalendarSettingActivity.showLunarSetting
        val showAddButton = CalendarSettingActivity.showAddButtonSetting
        
        // Skipped if initAdapters has not run yet.
        if (::monthCalendarListAdapter.isInitialized) {
            monthCalendarListAdapter.setCalendarSettings(showLunar, showAddButton)
        }
    }
    
    fun setCallback(callback: ScheduleFragmentCallback) {
        this.callback = callback
    }
    
    /**
     * Stores a copy, then moves the highlight and rebuilds the day list; before the adapter exists
     * only the field changes.
     */
    fun setSelectedDate(calendar: Calendar) {
        selectedDateCalendarMode = calendar.clone() as Calendar
        if (::monthCalendarListAdapter.isInitialized) {
            monthCalendarListAdapter.setSelectedDate(calendar)
            updateSelectedDateTasks()
        }
    }

    /**
     * Scrolls to the month containing currentCalendar if it lies inside the 25-month window; other
     * months are ignored.
     */
    fun updateCalendar(currentCalendar: Calendar) {
        // 滚动月份列表到目标月份
        if (::monthCalendarListAdapter.isInitialized && _binding != null) {
            val monthsList = generateMonthsList()
            val targetIndex = monthsList.indexOfFirst { 
                it.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                it.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
            }
            
            // Updating currentMonthIndex before scrolling makes the scroll listener see no change
            // when the scroll settles, so updateCurrentMonth is not sent back to the host for a
            // move it requested. Example: asking for index 14 while on 12 sets the index to 14,
            // and the idle listener then finds position 14 equal to it.
            if (targetIndex >= 0 && targetIndex != currentMonthIndex) {
                currentMonthIndex = targetIndex
                binding.calendarListRecyclerView.smoothScrollToPosition(targetIndex)
            }
        }
    }
    
    /**
     * Runs from onCreateView before the binding exists; the date click handler turns millis into a
     * Calendar, stores a copy as the selection, highlights it, tells the host and rebuilds the day
     * list.
     */
    private fun initAdapters() {
        // 初始化月历列表适配器
        monthCalendarListAdapter = MonthCalendarListAdapter(
            onDateClick = { dateInMillis ->
                val clickedDate = Calendar.getInstance().apply {
                    timeInMillis = dateInMillis
                }
                selectedDateCalendarMode = clickedDate.clone() as Calendar
                monthCalendarListAdapter.setSelectedDate(clickedDate)
                callback?.updateSelectedDateCalendarMode(clickedDate)
                updateSelectedDateTasks()
            },
            selectedDate = selectedDateCalendarMode
        )
        
        // 初始化任务适配器
        dateTaskAdapter = DateTaskAdapter(
            onTaskClick = { task ->
                handleTaskClick(task)
            }
        )
    }

    
    /**
     * Dispatches on the description prefix. Example: a synthesized check-in row reads
     * "CHECK_IN:7:" followed by the icon, so the text after the prefix up to the next colon gives
     * item id 7, and the dialog opens only if item 7 is still in allCheckInItems.
     */
    private fun handleTaskClick(task: Task) {
        // 如果是签到任务，显示签到弹窗
        if (task.description.startsWith("CHECK_IN:")) {
            val itemId = task.description.substringAfter("CHECK_IN:").substringBefore(":").toLongOrNull()
            itemId?.let { id ->
                allCheckInItems.find { it.id == id }?.let { item ->
                    showCheckInActionDialog(item)
                }
            }
        } 
        // 如果是备考计划记录，加载并显示编辑弹窗
        else if (task.description.startsWith("STUDY_PLAN_TASK:")) {
            // Example: "STUDY_PLAN_TASK:3:15" splits into plan 3 and task 15; a missing or
            // non-numeric part opens nothing.
            val parts = task.description.substringAfter("STUDY_PLAN_TASK:").split(":")
            if (parts.size >= 2) {
                val planId = parts[0].toLongOrNull()
                val taskId = parts[1].toLongOrNull()
                if (planId != null && taskId != null) {
                    showEditStudyPlanTaskDialog(planId, taskId)
                }
            }
        }
        // 如果是纯备考计划事件（没有记录），打开详情页面
        else if (task.description.startsWith("STUDY_PLAN:")) {
            // The whole remainder must parse as a Long, so "STUDY_PLAN:3" opens plan 3, while any
            // trailing text yields null and nothing opens.
            val planId = task.description.substringAfter("STUDY_PLAN:").toLongOrNull()
            planId?.let {
                openStudyPlanDetail(it)
            }
        } 
        else {
            // Any other entry goes to the host's task dialog; with no callback set the tap does
            // nothing.
            callback?.showAddTaskDialog(task)
        }
    }

    private fun openStudyPlanDetail(planId: Long) {
        val intent = android.content.Intent(requireContext(), com.valreno.workwell.ui.activity.StudyPlanDetailActivity::class.java)
        intent.putExtra("plan_id", planId)
        startActivity(intent)
    }

    /**
     * Needs both the binding and monthCalendarListAdapter, so it runs only from onViewCreated.
     */
    private fun setupCalendarListRecyclerView() {
        val monthsList = generateMonthsList()
        // 提交完整的月份列表
        monthCalendarListAdapter.submitMonths(monthsList)

        // 在列表布局后更新一次任务显示
        binding.calendarListRecyclerView.post {
            // Posted to run after the first layout; it passes whatever allTasks holds then,
            // through the one-argument updateTasks and without the study plan filter that
            // updateCalendarTasks applies.
            monthCalendarListAdapter.updateTasks(allTasks)
        }
        
        // 找到当前月份在列表中的位置
        val today = Calendar.getInstance()
        currentMonthIndex = monthsList.indexOfFirst { month ->
            month.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            month.get(Calendar.MONTH) == today.get(Calendar.MONTH)
        }
        // 12 is the i = 0 entry of generateMonthsList, the current month.
        if (currentMonthIndex < 0) currentMonthIndex = 12 // 如果找不到，使用默认值
        
        // 设置日历单元格高度为（屏幕宽度 - 边距）/7
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val density = displayMetrics.density
        val horizontalPadding = (30 * density).toInt() // 约左右各15的边距
        // Integer division. Example: a 1080 px wide screen at density 3 has 90 px of padding,
        // giving (1080 - 90) / 7 = 141 px, which is used as the cell height.
        val cellWidth = (screenWidth - horizontalPadding) / 7
        monthCalendarListAdapter.setCellHeight(cellWidth)
        
        binding.calendarListRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = monthCalendarListAdapter

            // 设置 PagerSnapHelper 实现按页吸附
            snapHelper = PagerSnapHelper()
            // Snaps to one month page per fling; onDestroyView detaches it.
            snapHelper?.attachToRecyclerView(this)
            
            // Deferred until the RecyclerView has a layout; scrollToPosition jumps there without
            // animation.
            post {
                // 滚动到当前月份
                scrollToPosition(currentMonthIndex)
            }
            
            // 监听滚动状态变化，通知回调当前可见月份
            addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acts only once scrolling settles, taking the view the snap helper would
                    // align as the visible month.
                    if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                        val snapView = snapHelper?.findSnapView(layoutManager) ?: return
                        val firstVisiblePosition = layoutManager.getPosition(snapView)
                        val monthsList = generateMonthsList()
                        
                        // Reports only real changes, so a scroll started by updateCalendar, or one
                        // that settles back on the same page, sends nothing.
                        if (firstVisiblePosition in monthsList.indices && firstVisiblePosition != currentMonthIndex) {
                            currentMonthIndex = firstVisiblePosition
                            val newMonth = monthsList[currentMonthIndex]
                            callback?.updateCurrentMonth(newMonth)
                        }
                    }
                }
            })
        }

        // Setup tasks recycler view
        binding.tasksRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = dateTaskAdapter
        }
    }

    /**
     * Builds 25 Calendars offset from -12 to +12 months from now, keeping today's day and time.
     * Calendar clamps the day, so from a 31st an entry landing in a 30-day month falls on the
     * 30th. Callers compare only YEAR and MONTH.
     */
    private fun generateMonthsList(): List<Calendar> {
        val months = mutableListOf<Calendar>()
        val now = Calendar.getInstance()
        // 生成前12个月到后12个月的日历
        for (i in -12..12) {
            months.add((now.clone() as Calendar).apply {
                add(Calendar.MONTH, i)
            })
        }
        return months
    }

    
    /**
     * The starting value comes from today's record whatever date is selected; non-numeric items,
     * and numeric items with no record today, start at 0.0.
     */
    private fun showCheckInActionDialog(item: CheckInItem) {
        // 先获取今日记录，用于显示已有数值
        lifecycleScope.launch {
            val todayRecord = checkInViewModel.getTodayRecordByItemId(item.id)
            val currentValue = if (item.type == CheckInType.NUMERIC) {
                todayRecord?.totalValue ?: 0.0
            } else {
                0.0
            }
            
            // After checkIn the dialog shows a toast and calls updateCalendarTasks, which redraws
            // the dots and the day list.
            val dialog = CheckInActionDialog(
                item = item,
                onCheckIn = { _, value ->
                    checkInViewModel.checkIn(item, value)
                    android.widget.Toast.makeText(
                        requireContext(),
                        getString(R.string.checkin_success_toast),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    // 刷新日历显示
                    updateCalendarTasks()
                },
                initialValue = currentValue
            )
            dialog.show(parentFragmentManager, "CheckInActionDialog")
        }
    }

    /**
     * 显示编辑备考计划记录弹窗
     */
    private fun showEditStudyPlanTaskDialog(planId: Long, taskId: Long) {
        // Loads the stored task first; if taskId no longer exists, no dialog appears.
        viewLifecycleOwner.lifecycleScope.launch {
            val studyPlanTask = studyPlanViewModel.getTaskById(taskId)
            if (studyPlanTask != null) {
                // The dialog's result is saved through copy with the original taskId, so
                // updateTask targets the existing record rather than whatever id the dialog
                // produced.
                val dialog = StudyPlanTaskDialog(
                    planId = planId,
                    onTaskAdded = { updatedTask ->
                        studyPlanViewModel.updateTask(updatedTask.copy(id = taskId))
                    },
                    existingTask = studyPlanTask
                )
                dialog.show(parentFragmentManager, "EditStudyPlanTaskDialog")
            }
        }
    }
    
    /**
     * 更新日历上的任务小点
     */
    fun updateCalendarTasks() {
        // Runs in the fragment's lifecycleScope. Every change to tasks or items, and every
        // check-in, comes through here.
        lifecycleScope.launch {
            // 获取前后各12个月的起止时间
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -12) // 往前12个月
            val startTime = calendar.timeInMillis
            // Covers this instant twelve months ago up to twelve months ahead, so the first and
            // last months of the strip are only partly covered.
            calendar.add(Calendar.MONTH, 24) // 往后24个月，总共覆盖前后各12个月的数据
            val endTime = calendar.timeInMillis
            
            // 查询日期范围内的签到记录
            val checkInRecords = checkInViewModel.getRecordsByDateRange(startTime, endTime)
            
            // 学习计划的任务和事件不在日历上显示小圆点
            val nonPlanTasks = allTasks.filter { it.taskType != com.valreno.workwell.data.model.TaskType.STUDY_PLAN }
            
            // 检查适配器是否已初始化
            if (::monthCalendarListAdapter.isInitialized) {
                // 直接更新月历适配器中的任务和打卡记录
                monthCalendarListAdapter.updateTasks(nonPlanTasks, allCheckInItems, checkInRecords)
            }
            // Rebuilds the day list as well, so both views reflect the same cached tasks and
            // items.
            updateSelectedDateTasks()
        }
    }

    /**
     * Rebuilds the list for selectedDateCalendarMode: tasks whose reminderTime falls on that
     * calendar day, plus one synthesized row per active check-in item, sorted by time. It returns
     * early until the adapter and view exist.
     */
    private fun updateSelectedDateTasks() {
        // 检查 dateTaskAdapter 和 binding 是否已初始化
        if (!::dateTaskAdapter.isInitialized || _binding == null) {
            return
        }
        
        // The label updates at once; the list follows when the coroutine finishes.
        binding.selectedDateText.text = dateFormatFull.format(selectedDateCalendarMode.time)
        
        // 在协程中处理
        val currentYear = selectedDateCalendarMode.get(Calendar.YEAR)
        val currentMonth = selectedDateCalendarMode.get(Calendar.MONTH)
        // Read before launching and matched against each task's reminderTime in the default time
        // zone; tasks without a reminderTime never appear.
        val currentDay = selectedDateCalendarMode.get(Calendar.DAY_OF_MONTH)
        
        // Cancelled first, so a date change mid-query cannot let the older result overwrite the
        // newer one.
        selectedDateTasksJob?.cancel()
        selectedDateTasksJob = lifecycleScope.launch {
            // 获取普通日程事件 (排除学习计划)
            val regularTasks = allTasks
                .filter { it.taskType != com.valreno.workwell.data.model.TaskType.STUDY_PLAN }
                .filter { task ->
                    task.reminderTime?.let { time ->
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = time
                        cal.get(Calendar.YEAR) == currentYear &&
                        cal.get(Calendar.MONTH) == currentMonth &&
                        cal.get(Calendar.DAY_OF_MONTH) == currentDay
                    } ?: false
                }
                .toMutableList()


            
            // 生成当日打卡项目虚拟任务（只在当天及之前）
            val today = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Midnight of the selected day, compared with midnight today; a future day gets no
            // check-in rows at all.
            val selectedDateStart = selectedDateCalendarMode.clone() as Calendar
            selectedDateStart.set(Calendar.HOUR_OF_DAY, 0)
            selectedDateStart.set(Calendar.MINUTE, 0)
            selectedDateStart.set(Calendar.SECOND, 0)
            selectedDateStart.set(Calendar.MILLISECOND, 0)
            
            
            if (!selectedDateStart.after(today)) {
                // 查询选中日期的打卡记录
                val checkInRecords = checkInViewModel.getRecordsByDateRange(
                    selectedDateStart.timeInMillis,
                    selectedDateStart.timeInMillis + 24 * 60 * 60 * 1000 - 1
                )
                // allCheckInItems 已经在 observeData 中通过 checkInViewModel.allActiveItems 自动更新
                
                allCheckInItems.forEach { item ->
                    // 检查该打卡项是否在选中日期存在（创建日期不能在选中日期之后）
                    val itemCreatedDate = Calendar.getInstance().apply {
                        // Items appear from their creation day on, compared at midnight, so an
                        // item created at any hour of the selected day still shows.
                        timeInMillis = item.createdAt
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    
                    // Each row gets id -item.id, so item 7 becomes task -7, and a description in
                    // the format handleTaskClick parses. Its reminderTime is the selected
                    // Calendar's instant, so these rows sort among the timed tasks by that time of
                    // day.
                    if (!selectedDateStart.before(itemCreatedDate)) {
                        // 打卡项在选中日期或之前创建，可以显示
                        // 检查当日是否已打卡
                        val isChecked = if (item.type == com.valreno.workwell.data.model.CheckInType.NUMERIC) {
                            // A numeric item counts as done only if some record that day reached
                            // its target; any record at all completes other types.
                            checkInRecords.filter { it.itemId == item.id }.any { it.isTargetAchieved }
                        } else {
                            checkInRecords.any { it.itemId == item.id }
                        }
                        
                        // 创建虚拟任务用于显示
                        regularTasks.add(
                            Task(
                                id = -item.id, // 使用负数ID避免冲突
                                title = "${item.icon} ${item.name}",
                                description = "CHECK_IN:${item.id}:${item.icon}",
                                reminderTime = selectedDateCalendarMode.timeInMillis,
                                taskType = com.valreno.workwell.data.model.TaskType.CHECK_IN,
                                color = item.color,
                                status = if (isChecked) com.valreno.workwell.data.model.TaskStatus.COMPLETED 
                                         else com.valreno.workwell.data.model.TaskStatus.PENDING
                            )
                        )
                    }
                }
            }
            
            // 按时间排序所有任务
            val finalTasks = regularTasks.sortedBy { it.reminderTime ?: 0L }
            
            // 更新 UI
            // A newer date's query cancels this one; the cancelled query still returns (as an empty
            // list), so a cancelled run stops here.
            if (_binding == null || !isActive) return@launch
            // An empty day hides the date label and the list; the adapter keeps its previous
            // contents while hidden.
            if (finalTasks.isEmpty()) {
                binding.emptyTasksText.visibility = View.VISIBLE
                binding.tasksRecyclerView.visibility = View.GONE
                binding.selectedDateText.hide()
            } else {
                binding.selectedDateText.show()
                binding.emptyTasksText.visibility = View.GONE
                binding.tasksRecyclerView.visibility = View.VISIBLE
                dateTaskAdapter.submitList(finalTasks)
            }
        }
    }
    
    /**
     * Each emission replaces its cache and starts its own updateCalendarTasks coroutine.
     */
    private fun observeData() {
        // 观察所有任务
        taskViewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            allTasks = tasks
            updateCalendarTasks()
        }
        
        // 观察所有打卡项目
        checkInViewModel.allActiveItems.observe(viewLifecycleOwner) { items ->
            allCheckInItems = items
            updateCalendarTasks()
        }
    }
}

/*
 * Shows a horizontally paged month calendar covering the 12 months before and after the current
 * one. It fills each month with tasks, check-in items and check-in records, and routes taps to
 * dialogs, an activity or the host callback. onCreateView builds the adapter before inflating.
 * onViewCreated then gets the view models, sets up the pager, starts LiveData observers and an
 * event subscription, and applies the display settings; onResume reapplies those settings. Tasks
 * and check-in items are cached in fields, and any change re-sends them to the adapter together
 * with records fetched for a two-year window. currentMonthIndex is shared by the scroll listener
 * and updateCalendar, so only real month changes cause callbacks or scrolls.
 */
package com.valreno.workwell.ui.fragment.schedule

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatusUpdateEvent
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.FragmentScheduleViewModeBinding
import com.valreno.workwell.ui.activity.StudyPlanDetailActivity
import com.valreno.workwell.ui.activity.me.CalendarSettingActivity
import com.valreno.workwell.ui.adapter.calendar.MonthCalendarAdapter
import com.valreno.workwell.ui.dialog.checkin.CheckInActionDialog
import com.valreno.workwell.ui.dialog.plan.StudyPlanTaskDialog
import com.valreno.workwell.ui.viewmodel.CheckInViewModel
import com.valreno.workwell.ui.viewmodel.StudyPlanViewModel
import com.valreno.workwell.ui.viewmodel.TaskViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import app.export.SubjectPipeline
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Clicks and month changes reach the host only after setCallback; until then every callback?. call
 * is skipped.
 */
class ScheduleViewModeFragment : Fragment() {

    private lateinit var taskViewModel: TaskViewModel
    lateinit var studyPlanViewModel: StudyPlanViewModel
    lateinit var checkInViewModel: CheckInViewModel
    private val compositeDisposable = CompositeDisposable()

    private var _binding: FragmentScheduleViewModeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var callback: ScheduleFragmentCallback? = null
    lateinit var monthCalendarAdapter: MonthCalendarAdapter
    /**
     * Holds every observed task except those of type STUDY_PLAN, and is replaced whole on each
     * emission.
     */
    private var allTasks: List<Task> = emptyList()
    private var allCheckInItems: List<CheckInItem> = emptyList()
    /**
     * Position in the 25-entry month list from generateMonthsList, where index 12 is the current
     * month.
     */
    private var currentMonthIndex: Int = 0
    /**
     * Kept in a field so onDestroyView can detach it from the RecyclerView.
     */
    private var snapHelper: PagerSnapHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Built before inflation so the adapter exists when onViewCreated configures the pager;
        // each new view gets a fresh adapter.
        initAdapter()
        _binding = FragmentScheduleViewModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the subscriptions but leaves the container usable, so the next
        // onViewCreated can register again.
        compositeDisposable.clear()
        snapHelper?.attachToRecyclerView(null)
        snapHelper = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so that changes made in the calendar settings screen show
        // after returning.
        applyViewSettings()
    }

    /**
     * 应用日历视图设置
     */
    private fun applyViewSettings() {
        val showLunar = CalendarSettingActivity.getViewShowLunarSetting()
        val showSchedule = CalendarSettingActivity.getViewShowScheduleSetting()
        val showCompletedSchedule = CalendarSettingActivity.getViewShowCompletedScheduleSetting()
        val showStrikethrough = CalendarSettingActivity.getViewShowStrikethroughSetting()

        if (::monthCalendarAdapter.isInitialized) {
            // 更新适配器中的设置
            monthCalendarAdapter.setViewSettings(
                showLunar,
                showSchedule,
                showCompletedSchedule,
                showStrikethrough
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModelFactory = ViewModelFactory()
        // These view models are scoped to the fragment, not its view, so they outlive view
        // recreation.
        taskViewModel = ViewModelProvider(this, viewModelFactory)[TaskViewModel::class.java]
        studyPlanViewModel = ViewModelProvider(this, viewModelFactory)[StudyPlanViewModel::class.java]
        checkInViewModel = ViewModelProvider(this, viewModelFactory)[CheckInViewModel::class.java]

        // The pager and its months are set up before the observers start, so incoming data always
        // has an adapter to go to.
        setupCalendarRecyclerView()
        observeData()
        registerTaskStatusUpdateSubscription()
        applyViewSettings() // 应用视图设置
    }

    /**
     * 计算单元格高度（根据屏幕高度自适应）
     */
    private fun calculateCellHeight(): Int {

        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        val density = displayMetrics.density

        // 减去固定的界面高度（dp）后，平分为6行
        val availableHeight =
            screenHeight - (48 * density).toInt() - (64 * density).toInt() - (40 * density).toInt() -
                    (80 * density).toInt() - (8 * density).toInt()
        // Example: heightPixels 1600 at density 2.0 subtracts 96+128+80+160+16 = 480 px of fixed
        // chrome, leaving 1120, so each of the 6 rows is 186 px; integer division drops the
        // remainder.
        val cellHeight = availableHeight / 6

        return cellHeight
    }

    /**
     * 生成从12个月前到当前月份后12个月的日历列表
     */
    private fun generateMonthsList(): List<Calendar> {
        val monthsList = mutableListOf<Calendar>()
        val currentCalendar = Calendar.getInstance()

        // 生成从12个月前到当前月份后12个月的月份列表
        for (i in -12..12) {
            // Each entry is a clone, so shifting it never moves currentCalendar or the other
            // months.
            val month = currentCalendar.clone() as Calendar
            // Calendar.add clamps the day of month, so Jan 31 plus one month becomes the last day
            // of February rather than spilling into March.
            month.add(Calendar.MONTH, i)
            monthsList.add(month)
        }

        // Returns 25 entries from -12 to +12 months, based on the time of the call.
        return monthsList
    }

    private fun setupCalendarRecyclerView() {
        val cellHeight = calculateCellHeight()
        monthCalendarAdapter.setCellHeight(cellHeight)

        // 生成月份列表
        val monthsList = generateMonthsList()
        // The adapter gets the same 25-month layout that later index lookups rebuild with
        // generateMonthsList.
        monthCalendarAdapter.submitMonths(monthsList)

        // 布局后刷新月份任务
        binding.monthPagerRecyclerView.post {
            // post defers the refresh until the view has been attached and laid out.
            refreshMonthTasks()
        }

        // 找到当前月份索引
        val currentCalendar = Calendar.getInstance()

        // 查找当前月份在生成的列表中的索引
        val foundIndex = monthsList.indexOfFirst { monthCalendar ->
            monthCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                    monthCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
        }

        // 如果没找到，使用默认索引（当前月份在列表中的中间位置，即索引12）
        currentMonthIndex = if (foundIndex >= 0) {
            foundIndex
        } else {
            // 12 is where generateMonthsList places the current month.
            12 // 默认在列表中间位置
        }

        // RecyclerView 设置
        val viewPager = binding.monthPagerRecyclerView
        viewPager.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        viewPager.adapter = monthCalendarAdapter

        // 设置 SnapHelper，确保精确停靠到合适位置
        snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling settle on one whole month page.
        snapHelper?.attachToRecyclerView(viewPager)

        // 滚动到当前月份
        viewPager.post {
            // Posted so the jump happens after the layout manager and adapter are attached and
            // measured.
            viewPager.scrollToPosition(currentMonthIndex)
        }

        // 添加滚动监听来更新当前月份
        viewPager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 当滚动停止时，计算当前显示的月份
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        // The snap view is the page nearest the snap point, taken as the visible
                        // month.
                        val centerView = snapHelper?.findSnapView(layoutManager)
                        if (centerView != null) {
                            val position = layoutManager.getPosition(centerView)

                            // 生成月份列表
                            val monthsList = generateMonthsList()

                            // The comparison stops repeated callbacks when the pager goes idle on
                            // the page it already showed, for example after a drag that snaps
                            // back.
                            if (position >= 0 && position < monthsList.size && position != currentMonthIndex) {
                                currentMonthIndex = position
                                val currentDate = monthsList[position]
                                // 回调通知当前月份
                                callback?.updateCurrentMonth(currentDate)
                            }
                        }
                    }
                }
            }
        })

        // 添加布局完成监听器，在布局完成后重新计算大小
        viewPager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the height check runs only on the first global layout.
                viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val displayMetrics = viewPager.resources.displayMetrics
                val density = displayMetrics.density
                val newCellHeight = (displayMetrics.heightPixels - (48 * density).toInt() -
                        (64 * density).toInt() - (40 * density).toInt() - (80 * density).toInt() -
                        (8 * density).toInt()) / 6
                // Uses the same formula as calculateCellHeight; the 5 px tolerance reassigns the
                // height only when display metrics changed between setup and the first layout.
                if (kotlin.math.abs(newCellHeight - cellHeight) > 5) {
                    monthCalendarAdapter.setCellHeight(newCellHeight)
                }
            }
        })
    }

    /**
     * 刷新月份任务列表
     */
    private fun refreshMonthTasks() {

        // This one-argument updateTasks passes only tasks; updateCalendarTasks also passes
        // check-in items and records.
        monthCalendarAdapter.updateTasks(allTasks)
    }

    private fun observeData() {
        // 监听普通任务数据
        taskViewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            allTasks = tasks.filter { it.taskType != TaskType.STUDY_PLAN }
            // Each task emission triggers a full reload that also refetches check-in records for
            // the window.
            updateCalendarTasks()
        }

        // 监听打卡项目数据
        checkInViewModel.allActiveItems.observe(viewLifecycleOwner) { items ->
            allCheckInItems = items
            // Check-in items are cached so handleTaskClick can find them by id.
            updateCalendarTasks()
        }
    }

    /**
     * 处理任务点击事件
     */
    private fun handleTaskClick(task: Task) {
        when {
            // The description prefix decides the action; for "CHECK_IN:42:x" only the text up to
            // the next colon is parsed, giving id 42. A non-numeric or unknown id does nothing.
            task.description.startsWith("CHECK_IN:") -> {
                val itemIdStr = task.description.removePrefix("CHECK_IN:").substringBefore(":")
                val itemId = itemIdStr.toLongOrNull()
                if (itemId != null) {
                    val item = allCheckInItems.find { it.id == itemId }
                    item?.let { showCheckInActionDialog(it) }
                }
            }

            task.description.startsWith("STUDY_PLAN_TASK:") -> {
                // 从描述中提取计划ID和任务ID
                val parts = task.description.removePrefix("STUDY_PLAN_TASK:").split(":")
                // "STUDY_PLAN_TASK:7:15" gives plan 7 and task 15; extra segments are ignored, and
                // fewer than two segments or a non-numeric part does nothing.
                if (parts.size >= 2) {
                    val planIdStr = parts[0]
                    val taskIdStr = parts[1]
                    val planId = planIdStr.toLongOrNull()
                    val taskId = taskIdStr.toLongOrNull()
                    if (planId != null && taskId != null) {
                        showEditStudyPlanTaskDialog(planId, taskId)
                    }
                }
            }

            task.description.startsWith("STUDY_PLAN:") -> {
                // The whole remainder must parse as a Long, so "STUDY_PLAN:7:x" yields null and
                // nothing opens.
                val planIdStr = task.description.removePrefix("STUDY_PLAN:")
                val planId = planIdStr.toLongOrNull()
                if (planId != null) {
                    openStudyPlanDetail(planId)
                }
            }

            else -> {
                // 普通任务通过回调显示编辑对话框
                callback?.showAddTaskDialog(task)
            }
        }
    }

    /**
     * 注册事件订阅
     */
    private fun registerTaskStatusUpdateSubscription() {
        // Events are moved onto AndroidSchedulers.mainThread() before the adapter is touched, and the
        // disposable is kept so onDestroyView ends the subscription.
        val taskStatusUpdateDisposable =
            SubjectPipeline.createPipeline(TaskStatusUpdateEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The event's contents are ignored; every event just triggers a full calendar
                    // reload.
                    updateCalendarTasks()
                }
        // Adding the disposable here lets onDestroyView's clear() end the subscription.
        compositeDisposable.add(taskStatusUpdateDisposable)
    }

    private fun initAdapter() {
        // The adapter reports dates as epoch millis; each handler turns them into a Calendar in
        // the default time zone before calling the host. A date tap both selects the date and
        // opens the add-task dialog.
        monthCalendarAdapter =
            MonthCalendarAdapter(onDateClick = { date ->
                val calendar = Calendar.getInstance().apply { timeInMillis = date }
                callback?.updateSelectedDateViewMode(calendar)
                callback?.showAddTaskDialogForDate(calendar)
            }, onTaskClick = { task ->
                handleTaskClick(task)
            }, onMoreTasksClick = { dateTime ->
                val calendar = Calendar.getInstance().apply { timeInMillis = dateTime }
                callback?.switchToCalendarTabAndSelectDate(calendar)
            })
    }

    /**
     * 打开学习计划详情页
     */
    private fun openStudyPlanDetail(planId: Long) {
        val intent = Intent(requireContext(), StudyPlanDetailActivity::class.java)
        intent.putExtra("plan_id", planId)
        startActivity(intent)
    }

    /**
     * 显示打卡操作对话框
     */
    private fun showCheckInActionDialog(item: CheckInItem) {
        lifecycleScope.launch {
            // 获取当前进度（用于数值类型）
            val todayRecord = checkInViewModel.getTodayRecordByItemId(item.id)
            // NUMERIC items start the dialog at today's accumulated total, or 0.0 when there is no
            // record yet; all other types start at 0.0.
            val currentProgress = when (item.type) {
                CheckInType.NUMERIC -> todayRecord?.totalValue ?: 0.0
                else -> 0.0
            }

            val dialog =
                CheckInActionDialog(item, onCheckIn = { _, value -> checkInAndRefresh(item, value) }, initialValue = currentProgress)
            // Shown on the parent fragment manager, so the dialog is not tied to this fragment's
            // child manager.
            dialog.show(parentFragmentManager, "CheckInActionDialog")
        }
    }

    /**
     * 执行打卡并刷新日历显示
     */
    private fun checkInAndRefresh(item: CheckInItem, value: Double?) {
        // The check-in is sent to the view model, and then the calendar reloads its records in
        // updateCalendarTasks.
        checkInViewModel.checkIn(item, value)
        Toast.makeText(
            requireContext(), getString(R.string.checkin_success_toast), Toast.LENGTH_SHORT
        ).show()
        // 刷新日历显示
        updateCalendarTasks()
    }

    /**
     * 显示编辑学习计划任务对话框
     */
    private fun showEditStudyPlanTaskDialog(planId: Long, taskId: Long) {
        // 使用协程获取任务数据
        viewLifecycleOwner.lifecycleScope.launch {
            // If no task matches the id, no dialog is shown.
            val task = studyPlanViewModel.getTaskById(taskId)
            task?.let {
                // The edit dialog is pre-filled with the loaded task; its result goes through
                // updateStudyPlanTask.
                val dialog = StudyPlanTaskDialog(
                    planId = planId, onTaskAdded = { updatedTask ->
                        // 更新任务
                        updateStudyPlanTask(taskId, updatedTask)
                    }, existingTask = it
                )
                dialog.show(parentFragmentManager, "EditStudyPlanTaskDialog")
            }
        }
    }

    /**
     * 更新学习计划任务
     */
    private fun updateStudyPlanTask(taskId: Long, task: StudyPlanTask) {
        // 确保任务ID正确
        val updatedTask = task.copy(id = taskId)
        // copy(id = taskId) makes the update target the tapped task, whatever id the dialog's
        // result carries.
        studyPlanViewModel.updateTask(updatedTask)
    }

    internal fun updateCalendarTasks() {
        // 获取日历记录范围（当前月前后一年）：使用协程
        lifecycleScope.launch {
            val calendar = Calendar.getInstance()
            // 往前推12个月
            calendar.add(Calendar.MONTH, -12)
            // Starts 12 months back at the current day and time of day, not at the start of that
            // month.
            val startDate = calendar.timeInMillis
            // 往后推24个月（当前月 + 12个月 + 12个月 = 24个月）
            calendar.add(Calendar.MONTH, 24)
            // After -12 then +24, the end lands 12 months ahead of now, so the window spans 24
            // months.
            val endDate = calendar.timeInMillis

            // 从数据库获取日历范围内的记录
            val calendarRecords = checkInViewModel.getRecordsByDateRange(startDate, endDate)

            // 更新Adapter中的任务数据（包括CheckInItem和CheckInRecord）
            if (::monthCalendarAdapter.isInitialized) {
                // Check-in items and records are sent together with the cached tasks, so the
                // adapter always gets all three at once.
                monthCalendarAdapter.updateTasks(allTasks, allCheckInItems, calendarRecords)
            }
        }
    }


    /**
     * 设置回调
     */
    fun setCallback(callback: ScheduleFragmentCallback) {
        // Holds one callback at a time; a later call replaces the earlier one.
        this.callback = callback
    }

    /**
     * 切换到指定日期的月份（带动画）
     */
    fun switchMonthWithAnimation(currentCalendar: Calendar) {
        // The animation is the smooth scroll inside updateCalendar; there is no separate
        // transition.
        updateCalendar(currentCalendar)
    }

    /**
     * 更新当前选中的月份
     */
    fun updateCalendar(currentCalendar: Calendar) {
        // Calls made before the view exists or after onDestroyView are ignored.
        if (::monthCalendarAdapter.isInitialized && _binding != null) {
            // 在生成的列表中查找
            val monthsList = generateMonthsList()
            val targetIndex = monthsList.indexOfFirst { monthCalendar ->
                monthCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                        monthCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
            }

            // Months outside the 25-month range give -1 and are ignored, as is the month already
            // shown.
            if (targetIndex >= 0 && targetIndex != currentMonthIndex) {
                // 平滑滚动到目标月份
                currentMonthIndex = targetIndex
                // currentMonthIndex is set before scrolling, so the scroll listener sees no change
                // on idle and does not echo the move back to the host.
                binding.monthPagerRecyclerView.smoothScrollToPosition(targetIndex)
            }
        }
    }
}

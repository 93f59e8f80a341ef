/*
 * Drives the home screen of the wellbeing module, with a mood row, a check-in list, a today
 * overview card and a row of quick-entry tools. onCreateView looks up each required view by hand
 * and builds the binding from them. onViewCreated then gets the mood, task and check-in
 * ViewModels, sets up each section and registers LiveData observers. onResume re-reads the
 * visibility and order settings and asks the check-in ViewModel to refresh. Check-in items flow
 * from todayItems into updateCheckInListVisibility and applyCheckInLayoutAndData, which choose a
 * vertical or horizontal adapter. A coroutine then fills todayRecordsMap, and both adapters read
 * that map through lambdas.
 */
package com.valreno.workwell.ui.fragment.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.data.model.BreathingTechniques
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.FragmentWorkwellBinding
import com.valreno.workwell.ui.activity.DigitalGardenActivity
import com.valreno.workwell.ui.activity.me.DigitalGardenSettingActivity
import com.valreno.workwell.ui.activity.InspirationMemoryActivity
import com.valreno.workwell.ui.activity.SmallDecisionActivity
import com.valreno.workwell.ui.activity.WorkWellSettingActivity
import com.valreno.workwell.ui.activity.breathing.BreathingGuideActivity
import com.valreno.workwell.ui.activity.breathing.BreathingModeSelectorActivity
import com.valreno.workwell.ui.activity.flag.FlagListActivity
import com.valreno.workwell.ui.activity.me.CheckInSettingActivity
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.activity.mood.MoodDiaryListActivity
import com.valreno.workwell.ui.activity.secret.SecretNoteListActivity
import com.valreno.workwell.ui.activity.tomato.TomatoListActivity
import com.valreno.workwell.ui.adapter.QuickEntryAdapter
import com.valreno.workwell.ui.adapter.QuickEntryItem
import com.valreno.workwell.ui.adapter.checkin.CheckInItemAdapter
import com.valreno.workwell.ui.adapter.checkin.HorizontalCheckInAdapter
import com.valreno.workwell.ui.dialog.checkin.CheckInActionDialog
import com.valreno.workwell.ui.dialog.mood.MoodCheckDialog
import com.valreno.workwell.ui.dialog.secret.SecretNotePasswordDialog
import com.valreno.workwell.ui.viewmodel.CheckInViewModel
import com.valreno.workwell.ui.viewmodel.MoodViewModel
import com.valreno.workwell.ui.viewmodel.TaskViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import java.util.Calendar
import kotlinx.coroutines.launch
import app.export.FileUtil
import com.valreno.workwell.utils.hide
import com.valreno.workwell.utils.show

/**
 * 工作和生活修饰模块 - 主界面Fragment
 * 四个板块：今日状态与情绪小屋、签到小屋、今日概览、心流小屋
 */
class WorkWellFragment : Fragment() {

    /**
     * Used only to parse the saved JSON lists that order the emotion row and the quick-entry row.
     */
    private val gson = Gson()

    // Binding for accessing views
    private var _binding: FragmentWorkwellBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws a NullPointerException.
     */
    internal val binding get() = _binding!!

    // 情绪小屋
    private lateinit var emotionAdapter: QuickEntryAdapter
    /**
     * Assigned in onViewCreated before any section setup, because the setup methods observe its
     * LiveData.
     */
    private lateinit var moodViewModel: MoodViewModel

    // 心流小屋 - 快速进入
    private lateinit var quickEntryAdapter: QuickEntryAdapter

    // 签到小屋
    internal lateinit var checkInViewModel: CheckInViewModel
    /**
     * Vertical adapter, attached by default; it shares its record and day-count lookups with the
     * horizontal adapter so both show the same data.
     */
    private lateinit var checkInAdapter: CheckInItemAdapter
    /**
     * Horizontal adapter, attached only when the check-in setting asks for a horizontal
     * arrangement.
     */
    private lateinit var horizontalCheckInAdapter: HorizontalCheckInAdapter
    /**
     * Holds whichever adapter is attached to todayCheckInRecyclerView, so refreshes notify the one
     * on screen and the adapter is swapped only when it differs by reference.
     */
    internal var currentAdapter: RecyclerView.Adapter<*>? = null // 当前使用的适配器
    /**
     * Today's record for each check-in item, keyed by item id. It is cleared and refilled each
     * time the list is reapplied, and items with no record today have no entry.
     */
    internal val todayRecordsMap = mutableMapOf<Long, CheckInRecord>()
    /**
     * Replaced wholesale by the totalCheckInDaysMap observer; an item id missing from it reads as
     * 0 days in both adapters.
     */
    private var totalCheckInDaysMap: Map<Long, Int> = emptyMap()

    // 今日概览
    private lateinit var taskViewModel: TaskViewModel

    /**
     * Inflates the layout without attaching it, then checks that every view the binding needs
     * exists before building the binding object.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_workwell, container, false)

        // Generic lookup whose type is taken from the declared variable, failing at once with the
        // resource name in the message when a view id is absent from the inflated layout.
        fun <T : View> v(id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")

        // 依次检查所有必需的视图，部分视图只检查存在性
        val checkInLL: LinearLayout = v(R.id.checkInLL)
        // Each call below runs in layout order, so the first missing view stops inflation with its
        // own id named in the exception.
        val checkInProgressText: TextView = v(R.id.checkInProgressText)
        v<TextView>(R.id.digitalGardenIcon)
        val digitalGardenLL: LinearLayout = v(R.id.digitalGardenLL)
        val emotionContainerLL: LinearLayout = v(R.id.emotionContainerLL)
        val emotionRecyclerView: RecyclerView = v(R.id.emotionRecyclerView)
        val emptyStateLayout: LinearLayout = v(R.id.emptyStateLayout)
        val homeGuideCheckInLL: LinearLayout = v(R.id.homeGuideCheckInLL)
        val homeGuideTodayMoodLL: LinearLayout = v(R.id.homeGuideTodayMoodLL)
        val homeGuideTodayTaskLL: LinearLayout = v(R.id.homeGuideTodayTaskLL)
        val moodStatusText: TextView = v(R.id.moodStatusText)
        v<TextView>(R.id.oxygenCabinTitleTV)
        val quickEntryContainerLL: LinearLayout = v(R.id.quickEntryContainerLL)
        val quickEntryRecyclerView: RecyclerView = v(R.id.quickEntryRecyclerView)
        v<LinearLayout>(R.id.signInContainerLL)
        val taskCompletionText: TextView = v(R.id.taskCompletionText)
        val todayCheckInRecyclerView: RecyclerView = v(R.id.todayCheckInRecyclerView)
        val todayOverviewCard: LinearLayout = v(R.id.todayOverviewCard)
        val viewAllCheckInButton: TextView = v(R.id.viewAllCheckInButton)

        // The arguments are positional and must follow the binding constructor's parameter order;
        // the root must be a NestedScrollView or the cast throws a ClassCastException.
        _binding = FragmentWorkwellBinding(
            root as NestedScrollView,
            checkInLL,
            checkInProgressText,
            digitalGardenLL,
            emotionContainerLL,
            emotionRecyclerView,
            emptyStateLayout,
            homeGuideCheckInLL,
            homeGuideTodayMoodLL,
            homeGuideTodayTaskLL,
            moodStatusText,
            quickEntryContainerLL,
            quickEntryRecyclerView,
            taskCompletionText,
            todayCheckInRecyclerView,
            todayOverviewCard,
            viewAllCheckInButton
        )
        // Returns the inflated root through the binding, which was set on the line above.
        return binding.root
    }

    /**
     * Runs when the view hierarchy is torn down, while the fragment itself may live on in the back
     * stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected; any later binding access, such as
        // a late callback, would throw.
        _binding = null
    }

    /**
     * onResume always follows onViewCreated, so the lateinit ViewModels and adapters used here are
     * already set.
     */
    override fun onResume() {
        super.onResume()
        // 从设置页返回时刷新各小屋显示
        updateCabinVisibility()
        // Rebuilds the quick-entry row so visibility and order changes made in the settings screen
        // show on return.
        updateQuickEntryItems()
        updateEmotionItems()
        // 重新观察签到数据，确保从签到列表页返回时实时更新
        checkInViewModel.refreshAllData()
    }

    /**
     * The order matters: the ViewModels must exist before the setup calls, because each setup
     * registers observers on their LiveData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化ViewModels
        val factory = ViewModelFactory()
        // Scoped to this fragment, so the same ViewModel instances survive configuration changes
        // while the fragment stays alive.
        moodViewModel = ViewModelProvider(this, factory).get(MoodViewModel::class.java)
        taskViewModel = ViewModelProvider(this, factory).get(TaskViewModel::class.java)
        checkInViewModel = ViewModelProvider(this, factory).get(CheckInViewModel::class.java)

        // 设置各板块
        setupQuickEntryRecyclerView()
        // The emotion adapter must be created here before onResume calls updateEmotionItems, which
        // submits to it.
        setupEmotionRecyclerView()
        // Registers the check-in observers and creates both check-in adapters.
        setupCheckInSection()
        setupTodayOverview()
        // Card clicks only navigate, so they need no data and can be wired after the observers.
        setupOverviewClickListeners()
        
        // 初始化时应用设置
        updateCabinVisibility()
    }

    private fun setupClickListeners() {}

    // ==================== 签到小屋 ====================

    private fun setupCheckInSection() {
        // "查看全部"按钮
        binding.viewAllCheckInButton.setOnClickListener {
            // Opens the full check-in list screen.
            openCheckInList()
        }
        
        // 点击空状态下的添加按钮也可以创建签到
        binding.emptyStateLayout.setOnClickListener {
            // Tapping the empty placeholder opens the create dialog instead of the list.
            showCreateCheckInDialog()
        }
        
        // Builds the adapters and registers the observers that drive the today list.
        setupTodayCheckInList()
    }
    
    /**
     * Shared by the check-in section's view-all button.
     */
    private fun openCheckInList() {
        val intent = Intent(requireContext(), com.valreno.workwell.ui.activity.CheckInListActivity::class.java)
        startActivity(intent)
    }
    
    private fun showCreateCheckInDialog() {
        // The created item is passed to createCheckInFromItem, which saves it inside a coroutine.
        val dialog = com.valreno.workwell.ui.dialog.checkin.CheckInDialog(
            onCheckInCreated = { item -> createCheckInFromItem(item) }
        )
        dialog.show(parentFragmentManager, "CheckInDialog")
    }

    /**
     * Sets up a horizontal single-row list whose items come from updateEmotionItems.
     */
    private fun setupEmotionRecyclerView() {
        // 初始化适配器，传入点击事件处理函数
        emotionAdapter = QuickEntryAdapter { item -> onEmotionItemClick(item) }
        val recyclerView = binding.emotionRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = emotionAdapter
        updateEmotionItems()
    }

    /**
     * 处理情绪项目点击事件
     */
    private fun onEmotionItemClick(item: QuickEntryItem) {
        // Dispatches on the stable string id rather than on list position, so reordering or hiding
        // items does not change what a tap does; unknown ids do nothing.
        when (item.id) {
            // The dialog receives two callbacks: one saves the diary entry and one reacts to the
            // mood the user picks.
            ID_MOOD_CHECK -> {
                // 打开心情检查弹窗：保存日记回调、心情选择回调
                val dialog = MoodCheckDialog(
                    { diary -> saveMoodDiary(diary) },
                    { mood -> onMoodSelected(mood) }
                )
                dialog.show(parentFragmentManager, "MoodCheckDialog")
            }
            ID_MOOD_DIARY -> {
                // 打开心情日记列表
                val intent = Intent(requireContext(), MoodDiaryListActivity::class.java)
                startActivity(intent)
            }
            ID_BREATHING_GUIDE -> {
                // 打开呼吸引导模式选择页面
                val intent = Intent(requireContext(), BreathingModeSelectorActivity::class.java)
                startActivity(intent)
            }
            ID_MEDITATION -> {
                // 打开专注清空页面
                val intent = Intent(requireContext(), MeditationActivity::class.java)
                // MeditationActivity receives a "type" extra with the value "focus".
                intent.putExtra("type", "focus")
                startActivity(intent)
            }
        }
    }

    /**
     * 心情选择后的回调，延迟显示呼吸指导建议，不保存
     */
    private fun onMoodSelected(mood: MoodType) {
        // 延迟300ms显示呼吸指导建议弹窗
        view?.postDelayed({ showBreathingGuideForMood(mood) }, 300)
    }

    /**
     * 为选择的心情显示呼吸指导
     */
    private fun showBreathingGuideForMood(mood: MoodType) {
        // The delayed call can arrive after the fragment was detached, and
        // showBreathingGuideDialog calls requireContext, which would throw then.
        if (isAdded && context != null) {
            // Only reached while attached, so the dialog builder gets a live context.
            showBreathingGuideDialog(mood)
        }
    }

    /**
     * 保存心情日记并计算完成率
     */
    private fun saveMoodDiary(diary: MoodDiary) {
        // The rate is a 0..1 fraction of today's to-do and study-plan tasks that are done, and it
        // is written into the diary entry.
        var completionRate = 0f

        // 计算今日任务完成率
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Midnight today in the device's default time zone, the same boundary isTaskForToday
        // compares against.
        val todayStart = calendar.timeInMillis

        // Reads whatever the LiveData currently holds; if the tasks have not loaded yet, both
        // lists are empty and the rate stays 0.
        val completedTasks = taskViewModel.completedTasks.value ?: emptyList()
        val pendingTasks = taskViewModel.pendingTasks.value ?: emptyList()
                // 只计算今天截止的TODO类型任务（包括STUDY_PLAN_TASK）
                val todayCompletedTasks = completedTasks.filter { 
                    (it.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST || 
                     it.taskType == com.valreno.workwell.data.model.TaskType.STUDY_PLAN_TASK) &&
                    isTaskForToday(it, todayStart)
                }
                // Pending tasks use the same filter as completed ones, so the two counts cover the
                // same set of task types and the same day.
                val todayPendingTasks = pendingTasks.filter { 
                    (it.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST || 
                     it.taskType == com.valreno.workwell.data.model.TaskType.STUDY_PLAN_TASK) &&
                    isTaskForToday(it, todayStart)
                }
                
                val completedCount = todayCompletedTasks.size
                val pendingCount = todayPendingTasks.size
                // For example, 3 completed and 1 pending give 4 in total and a rate of 0.75.
                val totalTasks = completedCount + pendingCount
                
                // With no tasks due today the rate is 0 instead of a 0/0 division, which would
                // give NaN.
                completionRate = if (totalTasks > 0) {
                    completedCount.toFloat() / totalTasks
                } else {
                    0f
                }

        // 使用copy更新完成率
        val updatedDiary = diary.copy(taskCompletionRate = completionRate)
        // The copy carries the computed rate; the diary object received from the dialog is not
        // changed.
        moodViewModel.insertDiary(updatedDiary)

        // 检查连续签到
        checkConsecutiveCheckIn()
    }

    /**
     * 检查连续签到并显示提示
     */
    private fun checkConsecutiveCheckIn() {
        // Runs in the fragment's lifecycle scope, so the suspend query is cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            val days = moodViewModel.getConsecutiveCheckInDays()
            // Only 3, 7 and later multiples of 7 produce a toast; for example 14 and 21 show the
            // formatted count, while 5 or 10 show nothing.
            when {
                days == 3 -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.workwell_conversation_started),
                        Toast.LENGTH_LONG
                    ).show()
                }
                days == 7 -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.workwell_consecutive_7_days),
                        Toast.LENGTH_LONG
                    ).show()
                }
                // The days > 7 guard keeps 7 in the branch above, so the seventh day gets its own
                // message rather than the formatted one.
                days > 7 && days % 7 == 0 -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.workwell_consecutive_days_format, days),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * 显示呼吸练习建议弹窗
     */
    private fun showBreathingGuideDialog(mood: MoodType) {
        // Safe to use here only because showBreathingGuideForMood checked isAdded first.
        val context = requireContext()
        val recommendedTechnique = getRecommendedBreathingTechnique(mood)
        
        val moodName = FileUtil.getMoodDisplayName(mood, context)
        val techniqueName = recommendedTechnique.getName(context)
        val techniqueDescription = recommendedTechnique.getDescription(context)
        
        // The three format arguments fill the suggestion template in order: mood name, technique
        // name, then technique description.
        val message = context.getString(
            R.string.breathing_guide_suggestion_message,
            moodName,
            techniqueName,
            techniqueDescription
        )

        // Starting the practice passes the same technique object that the message describes.
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.breathing_guide_suggestion_title)
            .setMessage(message)
            .setPositiveButton(R.string.breathing_guide_start_practice) { _, _ ->
                navigateToBreathingGuide(recommendedTechnique)
            }
            .setNegativeButton(R.string.breathing_guide_later, null)
            .show()
    }

    /**
     * 根据心情获取推荐的呼吸技巧
     */
    private fun getRecommendedBreathingTechnique(mood: MoodType): BreathingTechnique {
        // ANXIOUS and SAD map to BREATHING_478, TIRED and ANGRY to BOX_BREATHING, and every other
        // mood falls back to BREATHING_478.
        return when (mood) {
            MoodType.ANXIOUS -> BreathingTechniques.BREATHING_478
            MoodType.TIRED -> BreathingTechniques.BOX_BREATHING
            MoodType.ANGRY -> BreathingTechniques.BOX_BREATHING
            MoodType.SAD -> BreathingTechniques.BREATHING_478
            else -> BreathingTechniques.BREATHING_478
        }
    }

    /**
     * 导航到呼吸引导页面
     */
    private fun navigateToBreathingGuide(technique: BreathingTechnique) {
        val intent = Intent(requireContext(), BreathingGuideActivity::class.java)
        // The technique goes in as an Intent extra, so BreathingTechnique must be Parcelable or
        // Serializable for this overload to compile.
        intent.putExtra("technique", technique)
        startActivity(intent)
    }

    // ==================== 选择心流模式 ====================

    private fun setupQuickEntryRecyclerView() {
        // 初始化适配器，传入点击事件处理函数
        quickEntryAdapter = QuickEntryAdapter { item -> onQuickEntryItemClick(item) }
        // The same QuickEntryAdapter class as the emotion row, with its own instance and click
        // handler.
        val recyclerView = binding.quickEntryRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = quickEntryAdapter
        // Fills the row at once; onResume fills it again with the current settings.
        updateQuickEntryItems()
    }

    /**
     * 处理快速进入项目点击事件
     */
    private fun onQuickEntryItemClick(item: QuickEntryItem) {
        // Dispatches on item id like the emotion row; an id without a branch does nothing.
        when (item.id) {
            ID_SMALL_DECISION -> {
                // 打开小决定页面
                startActivity(Intent(requireContext(), SmallDecisionActivity::class.java))
            }
            ID_SECRET_NOTE -> {
                // 根据设置决定跳转逻辑
                val sp = requireContext().getSharedPreferences("secret_note_timeout_prefs", Context.MODE_PRIVATE)
                // Missing preference defaults to false, so the password dialog appears unless the
                // flag was explicitly saved as true.
                val isPasswordDisabled = sp.getBoolean("password_disabled", false)
                
                if (isPasswordDisabled) {
                    // 密码已禁用，直接跳转，不弹密码框
                    startActivity(Intent(requireContext(), SecretNoteListActivity::class.java))
                } else {
                    // 密码未禁用，显示密码输入弹窗
                    SecretNotePasswordDialog.newInstance { password ->
                        openSecretNoteWithPassword(password)
                    }.show(parentFragmentManager, "SecretNotePasswordDialog")
                }
            }
            ID_FLAG -> {
                // 打开Flag列表
                startActivity(Intent(requireContext(), FlagListActivity::class.java))
            }
            ID_TOMATO -> {
                // 打开番茄钟
                startActivity(Intent(requireContext(), TomatoListActivity::class.java))
            }
            ID_INSPIRATION_MEMORY -> {
            // 打开灵感记忆页面
            startActivity(Intent(requireContext(), InspirationMemoryActivity::class.java))
           }
        }
    }

    /**
     * 打开秘密笔记（带密码）
     */
    private fun openSecretNoteWithPassword(password: String) {
        // The list activity receives the entered text under the "password" extra.
        val intent = Intent(requireContext(), SecretNoteListActivity::class.java)
        intent.putExtra("password", password)
        startActivity(intent)
    }

    /**
     * 设置今日签到列表
     */
    private fun setupTodayCheckInList() {
        // 初始化两种适配器：点击项、查询今日记录、查询累计天数
        checkInAdapter = CheckInItemAdapter(
            { item ->
                onTodayCheckInItemClick(item)
            },
            null,
            null,
            { itemId ->
                todayRecordsMap[itemId]
            },
            { itemId ->
                totalCheckInDaysMap[itemId] ?: 0
            },
            "home"
        )
        
        // Built with the same lookups as the vertical adapter so switching arrangement needs no
        // data reload.
        horizontalCheckInAdapter = HorizontalCheckInAdapter(
            { item ->
                onTodayCheckInItemClick(item)
            },
            { itemId ->
                todayRecordsMap[itemId]
            },
            { itemId ->
                totalCheckInDaysMap[itemId] ?: 0
            }
        )
        
        // 观察总天数Map
        checkInViewModel.totalCheckInDaysMap.observe(viewLifecycleOwner) { daysMap ->
            updateTotalCheckInDaysMap(daysMap)
        }
        
        // 默认使用纵向布局
        binding.todayCheckInRecyclerView.adapter = checkInAdapter
        // No layout manager is set here; applyCheckInLayoutAndData sets one each time a non-empty
        // item list arrives.
        currentAdapter = checkInAdapter
        
        // 观察今日签到列表数据
        checkInViewModel.todayItems.observe(viewLifecycleOwner) { items ->
            updateCheckInListVisibility(items)
        }
    }

    /**
     * 更新总天数Map
     */
    private fun updateTotalCheckInDaysMap(daysMap: Map<Long, Int>) {
        // Stored first so the adapter's day lookup reads the new values during the redraw below.
        totalCheckInDaysMap = daysMap
        
        // 更新adapter的数据显示
        currentAdapter?.notifyDataSetChanged()
    }

    /**
     * 刷新今日签到记录（并重新绘制列表以更新心灵补给标记）
     */
    private fun refreshTodayRecords(
        items: List<CheckInItem>,
        adapter: CheckInItemAdapter,
        recordsMap: MutableMap<Long, CheckInRecord>
    ) {
        // Clears the map, then queries each item's record one after another, and notifies the
        // adapter once all queries have finished.
        lifecycleScope.launch {
            recordsMap.clear()
            for (item in items) {
                // A null record leaves the item out of the map, so the adapter sees it as not
                // checked in today.
                checkInViewModel.getTodayRecordByItemId(item.id)?.let { recordsMap[item.id] = it }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 刷新横向列表的今日签到记录
     */
    internal fun refreshTodayRecords(items: List<CheckInItem>) {
        // Same refill as the private overload, but it notifies whichever adapter is attached
        // instead of a fixed one.
        lifecycleScope.launch {
            todayRecordsMap.clear()
            for (item in items) {
                checkInViewModel.getTodayRecordByItemId(item.id)?.let { todayRecordsMap[item.id] = it }
            }
            currentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 根据设置应用签到列表的布局和数据
     */
    private fun applyCheckInLayoutAndData(items: List<CheckInItem>) {
        // The setting is read on every list update, so a change in the settings screen applies the
        // next time the items are pushed.
        if (CheckInSettingActivity.isHorizontalArrangement()) {
            // 横向排列：单行滚动
            binding.todayCheckInRecyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            
            // 切换到横向适配器
            if (currentAdapter != horizontalCheckInAdapter) {
                // Swapping the adapter only when it differs avoids resetting the RecyclerView on
                // every update.
                binding.todayCheckInRecyclerView.adapter = horizontalCheckInAdapter
                currentAdapter = horizontalCheckInAdapter
            }
            
            // 提交数据并刷新记录
            horizontalCheckInAdapter.submitList(items)
            // Submitting first shows the items at once; the record marks appear when the coroutine
            // finishes its refill.
            refreshTodayRecords(items)
        } else {
            // 纵向排列：线性布局（默认）
            binding.todayCheckInRecyclerView.layoutManager = LinearLayoutManager(
                requireContext()
            )
            
            // 切换到纵向适配器
            if (currentAdapter != checkInAdapter) {
                // Returns to the vertical adapter when the setting was switched back.
                binding.todayCheckInRecyclerView.adapter = checkInAdapter
                currentAdapter = checkInAdapter
            }
            
            // 提交数据并刷新记录
            checkInAdapter.submitList(items)
            // Passes the shared map explicitly, so both overloads fill the same todayRecordsMap.
            refreshTodayRecords(items, checkInAdapter, todayRecordsMap)
        }
    }

    /**
     * Compares calendar days instead of raw timestamps, so any reminder time during today matches.
     */
    private fun isTaskForToday(task: Task, todayStart: Long): Boolean {
        // Tasks without a reminder time never count as today's tasks.
        val taskDate = task.reminderTime ?: return false
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = taskDate
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // For example, a reminder at 15:30 today truncates to today's midnight and matches; one at
        // 23:59 yesterday truncates to the previous midnight and does not.
        return calendar.timeInMillis == todayStart
    }

    private fun onTodayCheckInItemClick(item: CheckInItem) {
        // The record is looked up in the map filled by the last refresh, so it may be missing
        // while that refresh is still running.
        val record = todayRecordsMap[item.id]
        // Only numeric items that already have a record today prefill the dialog with their
        // running total; every other case starts at 0.0.
        val initialValue = if (item.type == CheckInType.NUMERIC && record != null) {
            record?.totalValue ?: 0.0
        } else {
            0.0
        }
        
        val dialog = CheckInActionDialog(
            item = item,
            onCheckIn = { checkInItem, value ->
                recordCheckInValue(checkInItem, value)
            },
            initialValue = initialValue
        )
        // The chosen value returns through recordCheckInValue.
        dialog.show(parentFragmentManager, "CheckInActionDialog")
    }

    private fun createCheckInFromItem(item: CheckInItem) {
        // createCheckInItem is called from a coroutine so it can suspend while saving.
        lifecycleScope.launch {
            createCheckInItem(item)
        }
    }

    /**
     * 记录签到值（签到弹窗确认时使用）
     * 签到后刷新今日签到数据与记录
     */
    private fun recordCheckInValue(item: CheckInItem, value: Double?) {
        // checkInAndRefresh runs in the lifecycle scope and is cancelled if the fragment is
        // destroyed mid-save.
        lifecycleScope.launch {
            checkInAndRefresh(item, value)
        }
    }

    /**
     * 根据签到数据显示或隐藏空状态布局
     */
    private fun updateCheckInListVisibility(items: List<CheckInItem>) {
        // An empty list shows the placeholder and skips the adapter work; a non-empty list
        // rebuilds layout, adapter and records.
        if (items.isEmpty()) {
            // 没有签到项目时，显示空状态布局
            binding.emptyStateLayout.visibility = View.VISIBLE
            binding.todayCheckInRecyclerView.visibility = View.GONE
        } else {
            // 有签到项目时，隐藏空状态，显示列表
            binding.emptyStateLayout.visibility = View.GONE
            binding.todayCheckInRecyclerView.visibility = View.VISIBLE
            // Only reached with at least one item, so the layout manager is always set before the
            // list has anything to show.
            applyCheckInLayoutAndData(items)
        }
    }

    // ==================== 今日概览 ====================

    private fun setupTodayOverview() {
        // 观察今日任务（TODO类型任务+STUDY_PLAN_TASK）的完成与未完成数量
        var completedCount = 0
        // Both counts live in this method's scope and are captured by both observers, so each
        // observer updates its own count and combines it with the other's latest value.
        var pendingCount = 0
        
        // Counts only to-do and study-plan tasks due today, using the same rules as saveMoodDiary.
        taskViewModel.completedTasks.observe(viewLifecycleOwner) { completedTasks ->
            val todayStart = getTodayStartTimestamp()
            completedCount = completedTasks.count { task ->
                (task.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST || 
                 task.taskType == com.valreno.workwell.data.model.TaskType.STUDY_PLAN_TASK) &&
                isTaskForToday(task, todayStart)
            }
            // For example, if completed tasks arrive first with 2 while pending is still 0, the
            // text reads "2/2"; when pending then arrives with 1, it becomes "2/3".
            val totalTasksCount = completedCount + pendingCount
            // An empty day shows "0/0".
            binding.taskCompletionText.text = if (totalTasksCount > 0) {
                "$completedCount/$totalTasksCount"
            } else {
                "0/0"
            }
        }
        
        // Recomputes midnight on each emission, so an update after midnight counts against the new
        // day.
        taskViewModel.pendingTasks.observe(viewLifecycleOwner) { pendingTasks ->
            val todayStart = getTodayStartTimestamp()
            pendingCount = pendingTasks.count { task ->
                (task.taskType == com.valreno.workwell.data.model.TaskType.TODO_LIST || 
                 task.taskType == com.valreno.workwell.data.model.TaskType.STUDY_PLAN_TASK) &&
                isTaskForToday(task, todayStart)
            }
            // Same total as the completed observer, using the completed count it last stored.
            val totalTasksCount = completedCount + pendingCount
            binding.taskCompletionText.text = if (totalTasksCount > 0) {
                "$completedCount/$totalTasksCount"
            } else {
                "0/0"
            }
        }

        // 观察心情日记，更新今日情绪
        moodViewModel.diaries.observe(viewLifecycleOwner) { diaries ->
            syncOverviewWithDiaries(diaries)
        }
        
        // 观察签到列表数据，当签到完成时也更新心情状态
        checkInViewModel.todayItems.observe(viewLifecycleOwner) { items ->
            lifecycleScope.launch {
                // Uses the diary list's current value; if it has not loaded yet, the empty list
                // makes the mood show the dash.
                syncOverviewWithDiaries(moodViewModel.diaries.value ?: emptyList())
                // Called inside the coroutine, after the mood status is refreshed from the
                // diaries.
                updateTodayOverview(items)
            }
        }
    }

    /**
     * Midnight of the current day in the device's default time zone and calendar.
     */
    private fun getTodayStartTimestamp(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Shows one emoji for today's mood, or a dash when no diary falls on today.
     */
    private fun syncOverviewWithDiaries(diaries: List<com.valreno.workwell.data.model.MoodDiary>) {
        // 查找今天的心情日记并更新心情状态
        val todayStart = getTodayStartTimestamp()
        // If several diaries fall on today, the first one in list order wins.
        val todayDiary = diaries.firstOrNull { diary ->
            val calendar = java.util.Calendar.getInstance()
            calendar.timeInMillis = diary.date
            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
            calendar.set(java.util.Calendar.MINUTE, 0)
            calendar.set(java.util.Calendar.SECOND, 0)
            calendar.set(java.util.Calendar.MILLISECOND, 0)
            calendar.timeInMillis == todayStart
        }

        // The when covers every MoodType plus null, so adding a mood constant requires a new
        // branch here before this compiles.
        val moodEmoji = when (todayDiary?.mood) {
            MoodType.HAPPY -> "😊"
            MoodType.CALM -> "😌"
            MoodType.ANXIOUS -> "😟"
            MoodType.TIRED -> "😩"
            MoodType.ANGRY -> "😠"
            MoodType.CONFUSED -> "😕"
            MoodType.SAD -> "😢"
            MoodType.THINKING -> "🤔"
            MoodType.NEUTRAL -> "😐"
            null -> "—" // 无心情时显示橫线
        }
        binding.moodStatusText.text = moodEmoji
    }

    /**
     * 点击概览卡片时的跳转
     */
    private fun setupOverviewClickListeners() {
        // 任务卡片：跳到任务模块
        binding.homeGuideTodayTaskLL.setOnClickListener {
            // The task card calls this handler, which switches to the tasks tab.
            onCreateCheckInClick()
        }

        // 心情卡片：跳到心情日记列表
        binding.homeGuideTodayMoodLL.setOnClickListener {
            openMoodDiaryList()
        }

        // 签到卡片：跳到签到列表
        binding.homeGuideCheckInLL.setOnClickListener {
            // Opens the same check-in list screen as the view-all button.
            openCheckInListFromOverview()
        }

        // 数字花园卡片：跳到数字花园
        binding.digitalGardenLL.setOnClickListener {
            // Opens the digital garden screen directly.
            openDigitalGarden()
        }
    }

    private fun onCreateCheckInClick() {
        // 跳转到任务模块
        openTasksTab()
    }

    /**
     * Stays inside the host activity instead of starting a new one.
     */
    private fun openTasksTab() {
        // 通过 MainActivity 切换到任务底部标签
        val mainActivity = requireActivity()
        // When the host is not MainActivity, the click does nothing.
        if (mainActivity is MainActivity) {
            // Selects the tasks item in the host's bottom navigation.
            mainActivity.binding.bottomNavigation.setSelectedItemId(R.id.nav_tasks)
        }
    }

    private fun openMoodDiaryList() {
        val intent = Intent(requireContext(), MoodDiaryListActivity::class.java)
        startActivity(intent)
    }

    private fun openCheckInListFromOverview() {
        val intent = Intent(requireContext(), com.valreno.workwell.ui.activity.CheckInListActivity::class.java)
        startActivity(intent)
    }

    private fun openDigitalGarden() {
        val intent = Intent(requireContext(), DigitalGardenActivity::class.java)
        startActivity(intent)
    }

    /**
     * 更新小屋的显示/隐藏状态
     */
    private fun updateCabinVisibility() {
        // 全景小屋
        if (WorkWellSettingActivity.isPanoramaCabinVisible()) {
            binding.todayOverviewCard.show()
        } else {
            binding.todayOverviewCard.hide()
        }
        
        // 能量小屋
        if (WorkWellSettingActivity.isPowerCabinVisible()) {
            binding.checkInLL.show()
        } else {
            binding.checkInLL.hide()
        }

        // 数字花园入口（数字花园设置）
        if (DigitalGardenSettingActivity.isGardenShownOnHome()) {
            binding.digitalGardenLL.show()
        } else {
            binding.digitalGardenLL.hide()
        }
    }

    /**
     * 更新情绪项目（包括小屋的显示/隐藏和项目顺序）
     */
    private fun updateEmotionItems() {
        // 首先检查小屋是否显示
        if (!WorkWellSettingActivity.isEmotionCabinVisible()) {
            binding.emotionContainerLL.hide()
            return
        }
        // Called from both onViewCreated and onResume, so the list is rebuilt with fresh labels
        // and colours each time.
        binding.emotionContainerLL.show()

        // The full set of emotion entries; the visibility filter and saved order below decide
        // which appear and where.
        val allItems = listOf(
            QuickEntryItem(
                id = ID_MOOD_CHECK,
                icon = "😊",
                label = getString(R.string.mood_check),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_mood_check_bg)
            ),
            QuickEntryItem(
                id = ID_MOOD_DIARY,
                icon = "📔",
                label = getString(R.string.mood_diary),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_mood_diary_bg)
            ),
            QuickEntryItem(
                id = ID_BREATHING_GUIDE,
                icon = "🌬️",
                label = getString(R.string.breathing_guide),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_breathing_guide_bg)
            ),
            QuickEntryItem(
                id = ID_MEDITATION,
                icon = "🧘",
                label = getString(R.string.meditation),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_meditation_bg)
            )
        )

        // 根据显示设置过滤项目
        val visibleItems = allItems.filter { item ->
            when (item.id) {
                // Each entry has its own visibility flag; an id without a flag is kept.
                ID_MOOD_CHECK -> WorkWellSettingActivity.isEmotionMoodCheckVisible()
                ID_MOOD_DIARY -> WorkWellSettingActivity.isEmotionMoodDiaryVisible()
                ID_BREATHING_GUIDE -> WorkWellSettingActivity.isEmotionBreathingVisible()
                ID_MEDITATION -> WorkWellSettingActivity.isEmotionMeditationVisible()
                else -> true
            }
        }

        // 应用项目顺序
        val defaultOrder = listOf(ID_MOOD_CHECK, ID_MOOD_DIARY, ID_BREATHING_GUIDE, ID_MEDITATION)
        // The saved order is a JSON list of item ids. When present, only ids found in both that
        // list and the visible items are shown, in the saved order; for example, a saved list
        // ["mood_diary","mood_check"] with all four visible shows just those two, diary first.
        val orderedItems = WorkWellSettingActivity.getEmotionCabinOrder()?.let { orderJson ->
            try {
                val type = object : TypeToken<List<String>>() {}.type
                // A parse failure is caught below and falls back to the default order.
                val orderIds = gson.fromJson<List<String>>(orderJson, type)
                orderIds.mapNotNull { id ->
                    visibleItems.find { it.id == id }
                }
            } catch (e: Exception) {
                // Visible items are sorted by their position in defaultOrder; every id here is in
                // that list, so none gets the -1 index.
                visibleItems.sortedBy { defaultOrder.indexOf(it.id) }
            }
        } ?: visibleItems.sortedBy { defaultOrder.indexOf(it.id) }

        // The adapter receives a new list on each call, even when nothing changed.
        emotionAdapter.submitList(orderedItems)
    }

    /**
     * 更新快速进入项目（包括小屋的显示/隐藏和项目顺序）
     */
    private fun updateQuickEntryItems() {
        // 首先检查小屋是否显示
        if (!WorkWellSettingActivity.isFlowCabinVisible()) {
            // Hiding the section returns early, as the emotion row does, leaving the adapter's
            // last list.
            binding.quickEntryContainerLL.hide()
            return
        }
        binding.quickEntryContainerLL.show()

        // The full set of quick-entry tools; the inspiration memory entry uses the digital garden
        // label and colour.
        val allItems = listOf(
            QuickEntryItem(
                id = ID_SMALL_DECISION,
                icon = "🎯",
                label = getString(R.string.small_decision),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.decision_warm_background_secondary)
            ),
            QuickEntryItem(
                id = ID_SECRET_NOTE,
                icon = "🔒",
                label = getString(R.string.secret_note),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_secret_note_bg)
            ),
            QuickEntryItem(
                id = ID_FLAG,
                icon = "🚩",
                label = getString(R.string.flag),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_flag_bg)
            ),
            QuickEntryItem(
                id = ID_TOMATO,
                icon = "🍅",
                label = getString(R.string.workwell_tomato_clock),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_tomato_bg)
            ),
            QuickEntryItem(
                id = ID_INSPIRATION_MEMORY,
                icon = "💡",
                label = getString(R.string.workwell_digital_garden),
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.workwell_garden_bg)
            )
        )

        // 根据显示设置过滤项目
        val visibleItems = allItems.filter { item ->
            when (item.id) {
                // Each tool has its own visibility flag; the inspiration memory entry is
                // controlled by the garden flag.
                ID_SMALL_DECISION -> WorkWellSettingActivity.isFlowSmallDecisionVisible()
                ID_SECRET_NOTE -> WorkWellSettingActivity.isFlowSecretNoteVisible()
                ID_FLAG -> WorkWellSettingActivity.isFlowFlagVisible()
                ID_TOMATO -> WorkWellSettingActivity.isFlowTomatoVisible()
                ID_INSPIRATION_MEMORY -> WorkWellSettingActivity.isFlowGardenVisible()
                else -> true
            }
        }

        // 应用项目顺序
        val defaultOrder = listOf(ID_SMALL_DECISION, ID_SECRET_NOTE, ID_FLAG, ID_TOMATO, ID_INSPIRATION_MEMORY)
        // Applies the same saved-order rule as the emotion row: saved ids that are visible come
        // first, in saved order, and visible items missing from the list are left out.
        val orderedItems = WorkWellSettingActivity.getFlowCabinOrder()?.let { orderJson ->
            try {
                val type = object : TypeToken<List<String>>() {}.type
                val orderIds = gson.fromJson<List<String>>(orderJson, type)
                orderIds.mapNotNull { id ->
                    visibleItems.find { it.id == id }
                }
            } catch (e: Exception) {
                // Bad JSON falls back to the default order, the same as when no order was saved.
                visibleItems.sortedBy { defaultOrder.indexOf(it.id) }
            }
        } ?: visibleItems.sortedBy { defaultOrder.indexOf(it.id) }

        // Replaces the row's contents with the filtered, ordered list.
        quickEntryAdapter.submitList(orderedItems)
    }

    /**
     * These ids are the shared keys between click handling, visibility filtering and the saved
     * order JSON, so changing a value would break saved orders that store the old id.
     */
    companion object {
        // Quick Entry Items
        const val ID_SMALL_DECISION = "small_decision"
        const val ID_SECRET_NOTE = "secret_note"
        const val ID_FLAG = "flag"
        const val ID_TOMATO = "tomato"
        const val ID_INSPIRATION_MEMORY = "inspiration_memory"

        // Emotion Items
        const val ID_MOOD_CHECK = "mood_check"
        const val ID_MOOD_DIARY = "mood_diary"
        const val ID_BREATHING_GUIDE = "breathing_guide"
        const val ID_MEDITATION = "meditation"

    }
}

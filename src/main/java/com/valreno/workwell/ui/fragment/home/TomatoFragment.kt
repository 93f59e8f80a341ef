/*
 * Shows the user's timer tasks, both pomodoro and forward-counting kinds, from TomatoViewModel's
 * task LiveData, and lets the user add, edit, delete with undo, and open them. On the list's first
 * emissions it seeds one default task of each kind, guarded by one-time SharedPreferences flags.
 * Opening a task first asks TomatoClockManager and TomatoForwardManager whether a different task
 * is active. If one is, a confirm dialog stops both timer services and managers before starting
 * the matching activity. The views, adapter and touch helper are built before observation starts,
 * because the observer writes into the adapter and binding.
 */
package com.valreno.workwell.ui.fragment.home

import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BackgroundMusicType
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.TomatoTaskType
import com.valreno.workwell.databinding.FragmentTomatoBinding
import com.valreno.workwell.service.TomatoForwardService
import com.valreno.workwell.service.TomatoTimerService
import com.valreno.workwell.ui.activity.tomato.TomatoClockActivity
import com.valreno.workwell.ui.activity.tomato.TomatoForwardActivity
import com.valreno.workwell.ui.adapter.TomatoListItem
import com.valreno.workwell.ui.adapter.TomatoTaskAdapter
import com.valreno.workwell.ui.dialog.tomato.TomatoTaskDialog
import com.valreno.workwell.ui.viewmodel.TomatoViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import app.timer2.TomatoClockManager
import app.timer2.TomatoForwardManager

/**
 * 碼表計時器主頁Fragment
 * 
 * 碼表計時器管理界面，支持番茄鐘任務和正計時任務混合管理。
 * 用戶可以創建任務、編輯任務、打開任務進入計時頁面。
 * 
 * 主要功能：
 * - 任務列表展示：支持番茄鐘和正計時任務
 * - 任務管理：創建、編輯、刪除任務
 * - 滑動刪除：支持滑動刪除任務
 * - 撤銷操作：刪除任務後可撤銷
 */
class TomatoFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, where it is set back to
     * null so the fragment keeps no destroyed views.
     */
    private var _binding: FragmentTomatoBinding? = null
    /**
     * Assigned in setupRecyclerView. The list observer calls submitList on it, so observeData must
     * run after setupRecyclerView or it fails with an uninitialized-property error.
     */
    private lateinit var taskAdapter: TomatoTaskAdapter
    private lateinit var tomatoViewModel: TomatoViewModel
    /**
     * Built by setupItemTouchHelper and already attached to the RecyclerView there.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Non-null view of _binding. It throws if read before onCreateView or after onDestroyView, so
     * only use it while the view exists.
     */
    private val binding get() = _binding!!

    
    /**
     * All flags live in one private preferences file, and each flag starts false and is switched
     * to true only once.
     */
    companion object {
        private const val PREFS_NAME = "tomato_fragment_prefs"
        /**
         * When these seeding flags are true, observeData skips creating the default pomodoro or
         * forward task, even if the user later deletes every task.
         */
        private const val KEY_HAS_INITIALIZED_POMODORO = "has_initialized_pomodoro"
        private const val KEY_HAS_INITIALIZED_FORWARD_TIMER = "has_initialized_forward_timer"
        /**
         * Set to true by showDeleteHintIfNeeded on the first view creation, and only read there.
         */
        private const val KEY_HAS_SHOWN_DELETE_HINT = "has_shown_delete_hint"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentTomatoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = ViewModelFactory()
        // Scoped to this fragment, so the same TomatoViewModel instance is returned for the
        // fragment's whole lifetime, including across view re-creation.
        tomatoViewModel = ViewModelProvider(this, factory).get(TomatoViewModel::class.java)
        // Order matters here: the adapter and binding setup must come before observeData, whose
        // callback submits lists to taskAdapter and toggles views.
        setupRecyclerView()
        setupClickListeners()
        showDeleteHintIfNeeded()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is released here, while the fragment itself may live on, for example in the back
        // stack.
        _binding = null
    }
    
    /**
     * 獲取當前正在運行的任務ID
     * 優先檢查番茄鐘狀態，再檢查順計時狀態
     */
    private fun getCurrentRunningTaskId(): Long? {
        // 先檢查番茄鐘狀態
        val pomodoroState = TomatoClockManager.getInstance(requireContext()).getState()
        // The pomodoro manager is checked first and wins if both report active; a taskId of 0 or
        // less counts as no task.
        if (pomodoroState.isActive && pomodoroState.taskId > 0L) {
            return pomodoroState.taskId
        }
        
        // 再檢查順計時狀態
        val manager = TomatoForwardManager.getInstance()
        // Read as a property, unlike TomatoClockManager's getState() call.
        val state = manager.state
        
        // 狀態為運行中但taskId無效時，重新查詢狀態
        if (state.isActive && state.taskId <= 0L) {
            // The manager says it is active but has no usable id, so it is asked to query its
            // state again. Null is returned for now, so a click in this case opens the tapped task
            // directly.
            manager.queryForwardState(requireContext())
            return null
        }
        
        // Example: active with taskId 42 returns 42; inactive, or taskId 0 while inactive, returns
        // null.
        return if (state.isActive && state.taskId > 0L) state.taskId else null
    }
    
    /**
     * 獲取當前正在運行的任務類型
     * 與 getCurrentRunningTaskId 使用相同的檢查邏輯
     */
    private fun getCurrentRunningTaskType(): TomatoTaskType? {
        // 先檢查番茄鐘狀態
        val pomodoroState = TomatoClockManager.getInstance(requireContext()).getState()
        // Uses the same rule as getCurrentRunningTaskId, so the two methods report a type and an
        // id for the same running task.
        if (pomodoroState.isActive && pomodoroState.taskId > 0L) {
            return TomatoTaskType.POMODORO
        }
        
        // 再檢查順計時狀態
        val manager = TomatoForwardManager.getInstance()
        val state = manager.state
        
        // Triggers the same re-query as getCurrentRunningTaskId, so calling both methods back to
        // back queries twice.
        if (state.isActive && state.taskId <= 0L) {
            manager.queryForwardState(requireContext())
            return null
        }
        
        return if (state.isActive && state.taskId > 0L) {
            TomatoTaskType.FORWARD_TIMER
        } else {
            null
        }
    }
    
    /**
     * 根据任务类型导航到相应的计时页面
     */
    private fun navigateToTask(task: TomatoTask) {
        // Only FORWARD_TIMER opens the forward activity; every other type opens the pomodoro
        // clock. Both activities get the id under the same "taskId" extra key.
        val intent = if (task.taskType == TomatoTaskType.FORWARD_TIMER) {
            // 正计时任务跳转到ForwardActivity
            Intent(requireContext(), TomatoForwardActivity::class.java).apply {
                putExtra("taskId", task.id)
            }
        } else {
            // 番茄钟任务跳转到番茄钟页面
            Intent(requireContext(), TomatoClockActivity::class.java).apply {
                putExtra("taskId", task.id)
            }
        }
        startActivity(intent)
    }
    
    private fun observeData() {
        // 观察番茄钟任务列表，包含计时器初始化逻辑
        tomatoViewModel.tomatoTasks.observe(viewLifecycleOwner) { tasks ->
            // 初始化默认计时器
            val sharedPref = requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
            
            // 检查顺计时器任务
            val hasInitializedForwardTimer = sharedPref.getBoolean(KEY_HAS_INITIALIZED_FORWARD_TIMER, false)
            // Seeding runs in the first emission that sees the flag false. The check uses that
            // emission's list, before any insert has landed.
            if (!hasInitializedForwardTimer) {
                // 检查是否已经存在正计时器任务
                val hasForwardTaskAfterUpdate = tasks.any { it.taskType == TomatoTaskType.FORWARD_TIMER }
                // If a forward task already exists, no default is created, but the flag below is
                // still set.
                if (!hasForwardTaskAfterUpdate) {
                    // 创建默认正计时器任务
                    val defaultForwardTask = TomatoTask(
                        name = requireContext().getString(R.string.forward_timer_default_task_name),
                        focusDuration = 25,
                        shortRestDuration = 5,
                        longRestDuration = 15,
                        longRestInterval = 4,
                        backgroundMusic = BackgroundMusicType.NONE,
                        reminderType = ReminderType.SOUND,
                        createdAt = System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis(),
                        isDefault = true,
                        taskType = TomatoTaskType.FORWARD_TIMER
                    )
                    // Inserted through the ViewModel. If this makes tomatoTasks emit again, the
                    // flag written next keeps the block from seeding a second time.
                    tomatoViewModel.insertTask(defaultForwardTask)
                }
                // Written even when nothing was inserted, so a deleted default forward task is
                // never recreated.
                sharedPref.edit().putBoolean(KEY_HAS_INITIALIZED_FORWARD_TIMER, true).apply()
            }
            
            // 检查番茄钟任务
            val hasInitializedPomodoro = sharedPref.getBoolean(KEY_HAS_INITIALIZED_POMODORO, false)
            // Handled independently of the forward flag, so each kind is seeded at most once.
            if (!hasInitializedPomodoro) {
                // 检查是否已经存在番茄钟任务（使用本地最新的tasks数据）
                val hasPomodoroTaskAfterUpdate = tasks.any { it.taskType == TomatoTaskType.POMODORO }
                if (!hasPomodoroTaskAfterUpdate) {
                    // 创建默认番茄钟任务
                    val defaultTask = TomatoTask(
                        name = requireContext().getString(R.string.tomato_task_default_name),
                        focusDuration = 25,
                        shortRestDuration = 5,
                        longRestDuration = 15,
                        longRestInterval = 4,
                        backgroundMusic = BackgroundMusicType.NONE,
                        reminderType = ReminderType.SOUND,
                        createdAt = System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis(),
                        isDefault = true,
                        taskType = TomatoTaskType.POMODORO
                    )
                    // Same default durations as the forward task; only the name resource and
                    // taskType differ.
                    tomatoViewModel.insertTask(defaultTask)
                }
                // Written unconditionally, just like the forward-timer flag.
                sharedPref.edit().putBoolean(KEY_HAS_INITIALIZED_POMODORO, true).apply()
            }
            
            // 更新UI
            taskAdapter.submitList(tasks)
            
            // 显示或隐藏空状态视图
            if (tasks.isEmpty()) {
                // On a first launch with no tasks, the seeding emission receives an empty list, so
                // the empty view shows until the inserted defaults arrive in a later emission.
                binding.taskRecyclerView.visibility = View.GONE
                binding.emptyStateView.visibility = View.VISIBLE
            } else {
                binding.taskRecyclerView.visibility = View.VISIBLE
                binding.emptyStateView.visibility = View.GONE
            }
        }

    }

    
    private fun setupClickListeners() {
        // The floating button only opens the add dialog; the insert happens in that dialog's
        // callback.
        binding.addTaskFab.setOnClickListener {
            // 显示添加任务对话框
            showAddTaskDialog()
        }
    }
    
    private fun setupItemTouchHelper() {
        val itemTouchHelperCallback = object : ItemTouchHelper.Callback() {
            // Only leftward swipes are reported; a drag flag of 0 means rows cannot be reordered.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val swipeFlags = ItemTouchHelper.LEFT
                val dragFlags = 0 // 禁用拖拽功能
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            // Lets a swipe start from any touch, not only a programmatic startSwipe.
            override fun isItemViewSwipeEnabled(): Boolean {
                return true
            }

            // Long press is left to the adapter's own listeners rather than starting a drag.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            // Never called in practice, since drag flags are 0; returning false would reject any
            // move anyway.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // 禁用移动功能
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Maps the swiped row back to its current adapter position to read the item.
                val position = viewHolder.adapterPosition
                // Returns a TomatoListItem, and rows that are not TaskItem are ignored by the next
                // check.
                val item = taskAdapter.getItem(position)
                if (item !is TomatoListItem.TaskItem) return
                
                val task = item.task
                
                // Always LEFT, given getMovementFlags, so every swiped task row is deleted.
                if (direction == ItemTouchHelper.LEFT) {
                    // 删除任务并显示撤销选项
                    tomatoViewModel.deleteTask(task)
                    val message = getString(R.string.task_swiped_delete)
                    showUndoSnackbar(message, task) {
                        // 撤销删除，重新插入任务
                        tomatoViewModel.insertTask(task)
                    }
                }
            }
            
            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Paints only while swiping, and only once dX is negative, meaning the row has
                // moved left.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
                    // 删除背景（向左滑动时）
                    val itemView = viewHolder.itemView
                    // The drawables are created anew on every draw frame of the swipe.
                    val background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.swipe_delete_background))
                    val deleteIcon = ContextCompat.getDrawable(requireContext(), android.R.drawable.ic_menu_delete)
                    
                    // 背景覆盖已滑出的区域
                    background.setBounds(
                        itemView.right + dX.toInt(),
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                    // Example: a row with right edge 1080 and dX -300 gets background from x=780
                    // to x=1080.
                    background.draw(c)
                    
                    // 绘制删除图标
                    deleteIcon?.let {
                        // The horizontal margin equals the vertical gap. For a 200px row and a
                        // 48px icon that gives 76, so the icon spans right-124 to right-76,
                        // centred in height.
                        val iconMargin = (itemView.height - it.intrinsicHeight) / 2
                        // Same value as itemView.top + iconMargin.
                        val iconTop = itemView.top + (itemView.height - it.intrinsicHeight) / 2
                        val iconBottom = iconTop + it.intrinsicHeight
                        val iconRight = itemView.right - iconMargin
                        val iconLeft = iconRight - it.intrinsicWidth
                        
                        it.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                        it.draw(c)
                    }
                }
                
                // Called after the background, so the translated row is drawn on top of the red
                // area and icon.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
        
        // Kept in itemTouchHelper; attaching it starts swipe handling on the task list.
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback).apply {
            attachToRecyclerView(binding.taskRecyclerView)
        }
    }
    
    private fun setupRecyclerView() {
        // Click checks for another running task, delete mirrors the swipe path with undo, and edit
        // opens the dialog in edit mode.
        taskAdapter = TomatoTaskAdapter(
            onTaskClick = { task ->
                // 检查是否有正在运行的其他任务
                val currentTaskId = getCurrentRunningTaskId()
                getCurrentRunningTaskType()
                
                if (currentTaskId != null && currentTaskId != task.id) {
                    // 有其他任务正在运行，显示提示对话框
                    showStopCurrentTaskDialog(task)
                } else {
                    // 没有其他任务运行，或者点击的是同一个任务，直接跳转
                    navigateToTask(task)
                }
            },
            onTaskDelete = { task ->
                // 直接删除任务并显示撤销选项
                tomatoViewModel.deleteTask(task)
                
                val message = getString(R.string.task_swiped_delete)
                
                showUndoSnackbar(message, task) {
                    // 撤销删除，重新插入任务
                    tomatoViewModel.insertTask(task)
                }
            },
            onTaskEdit = { task ->
                // 显示编辑任务对话框
                showEditTaskDialog(task)
            }
        )

        // A vertical linear list; the adapter must be set before setupItemTouchHelper attaches to
        // this RecyclerView.
        binding.taskRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = taskAdapter
        }
        
        // 设置ItemTouchHelper来处理滑动删除
        setupItemTouchHelper()
    }
    
    /**
     * 显示添加任务对话框
     */
    fun showAddTaskDialog() {
        // The dialog hands back a ready TomatoTask, and the fragment only inserts it.
        val dialog = TomatoTaskDialog(onTaskAdded = { task ->
            // 添加新任务到数据库
            tomatoViewModel.insertTask(task)
        })
        
        // 显示对话框
        dialog.show(parentFragmentManager, "AddTomatoTaskDialog")
    }
    
    /**
     * 记录删除提示已显示（仅一次）
     */
    private fun showDeleteHintIfNeeded() {
        // Reads the same preferences file that holds the seeding flags.
        val sharedPref = requireContext().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
        val hasShownHint = sharedPref.getBoolean(KEY_HAS_SHOWN_DELETE_HINT, false)
        
        // Only records that the hint was handled on the first call; later calls do nothing.
        if (!hasShownHint) {
            // 标记已显示
            sharedPref.edit().putBoolean(KEY_HAS_SHOWN_DELETE_HINT, true).apply()
        }
    }
    
    /**
     * 显示编辑任务对话框
     */
    private fun showEditTaskDialog(task: TomatoTask) {
        // The same dialog class in edit mode. Passing existingTask makes its result go to
        // updateTask rather than insertTask.
        val dialog = TomatoTaskDialog(
            onTaskAdded = { updatedTask ->
                // 更新任務到數據庫
                tomatoViewModel.updateTask(updatedTask)
            },
            existingTask = task
        )
        
        // 顯示對話框
        dialog.show(parentFragmentManager, "EditTomatoTaskDialog")
    }

    
    /**
     * 显示停止当前任务的提示对话框
     */
    private fun showStopCurrentTaskDialog(newTask: TomatoTask) {
        // Uses the app's DialogStyle; cancel passes null, so it just dismisses.
        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.DialogStyle)
            .setTitle(getString(R.string.tomato_stop_current_task_title))
            .setMessage(getString(R.string.tomato_stop_current_task_message))
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                // 用户确认，停止当前任务并跳转到新任务
                stopServiceAndTask()
                // Runs only after the stop calls have been issued, so the new task's activity
                // opens with both managers stopped or reset.
                navigateToTask(newTask)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
        
        // The rounded background is applied after show(), once the dialog's window has been
        // created.
        dialog.show()
        // 设置圆角背景
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
    }
    
    /**
     * 显示带撤销功能的Snackbar
     */
    fun showUndoSnackbar(message: String, task: TomatoTask, onUndo: () -> Unit) {
        // With no view, no Snackbar appears and the undo callback can never run.
        view?.let { fragmentView ->
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.undo)) {
                    // Undo runs only while the fragment's view is still attached, so a tap after
                    // navigating away does nothing.
                    if (fragmentView.isAttachedToWindow) {
                        onUndo()
                    }
                }
                .setAnchorView(binding.addTaskFab)
                .show()
        }
    }
    
    /**
     * 停止服务和任务
     */
    private fun stopServiceAndTask() {
        // Stops both timer kinds without checking which one is running, so it covers whichever
        // task was active.
        val context = requireContext()
        
        // 停止番茄钟服务
        val tomatoTimerServiceIntent = Intent(context, TomatoTimerService::class.java)
        // The action string must match what TomatoTimerService handles. The service is started
        // with this action to stop itself.
        tomatoTimerServiceIntent.action = "com.valreno.workwell.STOP_TOMATO_TIMER"
        context.startService(tomatoTimerServiceIntent)
        
        // 同时停止番茄钟Manager
        val tomatoClockManager = TomatoClockManager.getInstance(context)
        // Calls stop() only when active, unlike the forward manager, which uses reset().
        if (tomatoClockManager.getState().isActive) {
            tomatoClockManager.stop()
        }
        
        // 停止Forward计时器服务
        val forwardTimerServiceIntent = Intent(context, TomatoForwardService::class.java)
        forwardTimerServiceIntent.action = "com.valreno.workwell.STOP_TOMATO_FORWARD"
        // Sent unconditionally, even if no forward timer was running.
        context.startService(forwardTimerServiceIntent)
        
        // 同时停止Forward计时器Manager
        val forwardTimerManager = TomatoForwardManager.getInstance()
        // Reset only when active, like the pomodoro check above.
        if (forwardTimerManager.state.isActive) {
            forwardTimerManager.reset()
        }
        
        // 清理ID为1003的通知
        try {
            val notificationManager = context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            // Any failure here is swallowed so that navigation to the new task still happens.
            notificationManager.cancel(1003)
        } catch (e: Exception) {
            // 忽略清理通知时的异常
        }
    }
}

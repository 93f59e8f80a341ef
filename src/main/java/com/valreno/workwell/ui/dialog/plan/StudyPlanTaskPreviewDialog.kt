/*
 * Shows one study plan task in a bottom sheet and keeps it in step with the database while the
 * sheet is open. onCreateView inflates the binding and builds the date format. onViewCreated sizes
 * the sheet, wires the buttons, creates the linked-task adapter, renders currentTask and then
 * queries for a newer copy. refreshTaskData re-renders only when the stored row differs. Each
 * render calls loadLinkedTomatoTasks, which fills the adapter, so the adapter must exist before
 * the first render. Tapping a linked tomato task opens an activity chosen by the task's type.
 */
package com.valreno.workwell.ui.dialog.plan

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.TomatoTaskType
import com.valreno.workwell.databinding.DialogStudyPlanTaskPreviewBinding
import com.valreno.workwell.ui.activity.tomato.TomatoClockActivity
import com.valreno.workwell.ui.activity.tomato.TomatoForwardActivity
import com.valreno.workwell.ui.adapter.TomatoLinkedTaskAdapter
import com.valreno.workwell.utils.maxHeight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 学习阶段任务预览对话框
 * 用于展示任务的详细信息，底部弹窗形式
 * 使用 BottomSheetDialogFragment 实现底部弹窗
 */
class StudyPlanTaskPreviewDialog(
    private val task: StudyPlanTask = StudyPlanTask(planId = 0, name = "", estimatedDuration = 0),
    private val onEditClick: (StudyPlanTask) -> Unit = {},
    private val onTaskUpdated: (() -> Unit)? = null
) : BottomSheetDialogFragment() {

    // Set in onCreateView and cleared in onDestroyView. Any access through binding outside that
    // span throws a NullPointerException.
    private var _binding: DialogStudyPlanTaskPreviewBinding? = null
    private val binding get() = _binding!!

    // Assigned in setupTomatoRecyclerView. That must run before displayTaskInfo, because
    // loadLinkedTomatoTasks submits lists to this adapter.
    private lateinit var tomatoAdapter: TomatoLinkedTaskAdapter
    // Created in onCreateView. It formats the created, updated and completed timestamps.
    private lateinit var dateFormat: SimpleDateFormat
    // Starts as the constructor task and is replaced by refreshTaskData. The database lookup
    // always uses task.id, so the id never changes.
    private var currentTask: StudyPlanTask = task


    companion object {
        // 底部弹窗高度比例
        private const val BOTTOM_SHEET_HEIGHT_RATIO = 0.85f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // 设置底部弹窗样式
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built here so the pattern string is read from resources for the current locale.
        dateFormat = SimpleDateFormat(getString(R.string.date_time_format_full), Locale.getDefault())
        _binding = DialogStudyPlanTaskPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Order matters: setupTomatoRecyclerView must run before displayTaskInfo, which may
        // trigger loading into tomatoAdapter.
        setupBottomSheetBehavior()
        setupCloseButton()
        setupTomatoRecyclerView()
        displayTaskInfo()
        setupEditButton()
        
        // 从数据库加载最新的任务数据（包括最新的完成状态）
        refreshTaskData()
    }
    
    /**
     * 从数据库刷新任务数据，确保显示最新状态
     */
    private fun refreshTaskData() {
        lifecycleScope.launch {
            try {
                val app = WorkWellDatabase.holder
                val dao = app.getDatabase(requireContext()).studyPlanTaskDao
                val latestTask = withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher. If this returns null, for example because the row
                    // no longer exists, the dialog keeps showing the task it already has.
                    dao.getStudyPlanTaskById(task.id)
                }
                
                if (latestTask != null) {
                    // 更新任务数据
                    val statusChanged = latestTask.status != currentTask.status
                    val updatedAtChanged = latestTask.updatedAt != currentTask.updatedAt
                    
                    // Only status and updatedAt are compared. A row whose name changed but kept
                    // the same updatedAt is not re-rendered. A row whose status went from pending
                    // to COMPLETED is.
                    if (statusChanged || updatedAtChanged) {
                        currentTask = latestTask
                        displayTaskInfo() // 重新显示任务信息
                    }
                }
            } catch (e: Exception) {
                // Any failure, including requireContext throwing after detach, is only printed.
                // The view keeps its previous content.
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 点击外部或返回键可关闭
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Together with onViewCreated and onResume, one opening runs this query three times.
        // Coming back from a tomato activity runs it again in onStart and onResume, which picks up
        // changes made there.
        refreshTaskData()
    }

    override fun onResume() {
        super.onResume()
        refreshTaskData()
        // Called on every resume, including the first display, not only after an actual change.
        onTaskUpdated?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 设置底部弹窗行为
     */
    private fun setupBottomSheetBehavior() {
        // If the dialog is not a BottomSheetDialog or the sheet view is not found, the sheet keeps
        // its default size.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        
        val behavior = BottomSheetBehavior.from(bottomSheet)
        
        // 计算目标高度（屏幕高度的85%）
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // For example, with a screen 2400 px tall, 2400 × 0.85 = 2040 px.
        val targetHeight = (screenHeight * BOTTOM_SHEET_HEIGHT_RATIO).toInt()

        val bottomSheetLayoutParams = bottomSheet.layoutParams
        bottomSheetLayoutParams.height = targetHeight
        bottomSheet.layoutParams = bottomSheetLayoutParams

        // 设置最大高度和默认高度
        behavior.maxHeight = targetHeight
        // Peek height equals max height, so the collapsed and expanded states show the sheet at
        // the same height.
        behavior.peekHeight = targetHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = false

        // 允许整体拖拽
        behavior.isDraggable = true
        
        // 添加状态变化回调
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 确保高度始终保持为预设值（隐藏状态除外）
                val layoutParams = bottomSheet.layoutParams
                // Puts the fixed height back after a state change alters the layout params. The
                // hidden state is left alone so dismissal is not resized.
                if (layoutParams.height != targetHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                    layoutParams.height = targetHeight
                    bottomSheet.layoutParams = layoutParams
                }
            }
            
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 在拖动过程中也确保高度不变
                val layoutParams = bottomSheet.layoutParams
                // Applies the same height check on every slide frame, since the drag can also
                // change the layout params.
                if (layoutParams.height != targetHeight) {
                    layoutParams.height = targetHeight
                    bottomSheet.layoutParams = layoutParams
                }
            }
        })
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
    
    private fun displayTaskInfo() {
        binding.taskTitle.text = currentTask.name

        // The title has a tinted background in the standard color with white text.
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.standard_color)
        binding.taskTitle.backgroundTintList = ColorStateList.valueOf(primaryColor)
        binding.taskTitle.setTextColor(Color.WHITE)

        // 显示任务状态
        val statusText = when (currentTask.status) {
            StudyPlanTaskStatus.COMPLETED -> getString(R.string.task_status_completed)
            StudyPlanTaskStatus.SKIPPED -> getString(R.string.task_skipped)
            else -> getString(R.string.task_status_pending)
        }
        binding.taskStatus.text = statusText

        val statusColor = when (currentTask.status) {
            StudyPlanTaskStatus.COMPLETED -> ContextCompat.getColor(requireContext(), R.color.standard_color)
            StudyPlanTaskStatus.SKIPPED -> ContextCompat.getColor(requireContext(), R.color.text_secondary)
            else -> ContextCompat.getColor(requireContext(), R.color.text_primary)
        }
        binding.taskStatus.setTextColor(statusColor)

        // 显示预估耗时
        binding.taskDuration.text = getString(
            R.string.study_plan_task_duration_format,
            getString(R.string.estimated_duration),
            currentTask.estimatedDuration
        )

        // 显示分配日期
        currentTask.assignedDate?.let { assignedDate ->
            val assignedDateFormat = SimpleDateFormat(getString(R.string.date_format_yyyy_mm_dd), Locale.getDefault())
            // assignedDate is epoch milliseconds. A separate date-only format is built on each
            // render.
            binding.assignedDate.text = assignedDateFormat.format(Date(assignedDate))
            binding.assignedDateContainer.visibility = View.VISIBLE
        } ?: run {
            binding.assignedDateContainer.visibility = View.GONE
        }
        
        // 显示关联的西红柿任务
        if (currentTask.linkedTomatoTaskIds.isNotEmpty()) {
            // The container is shown right away. The loader hides it again if none of the ids
            // resolve to a stored task.
            loadLinkedTomatoTasks(currentTask.linkedTomatoTaskIds)
            binding.tomatoContainer.visibility = View.VISIBLE
        } else {
            binding.tomatoContainer.visibility = View.GONE
        }
        
        // 显示描述（如果有）
        if (!currentTask.description.isNullOrBlank()) {
            binding.taskDescription.text = currentTask.description
            binding.descriptionContainer.visibility = View.VISIBLE
        } else {
            binding.descriptionContainer.visibility = View.GONE
        }
        
        // 显示时间信息
        binding.createdTime.text = dateFormat.format(Date(currentTask.createdAt))
        binding.updatedTime.text = dateFormat.format(Date(currentTask.updatedAt))
        
        // 显示完成时间（如果有）
        currentTask.completedAt?.let { completedAt ->
            binding.completedTime.text = dateFormat.format(Date(completedAt))
            binding.completedTimeContainer.visibility = View.VISIBLE
        } ?: run {
            binding.completedTimeContainer.visibility = View.GONE
        }
    }
    
    // Issues one query per id in list order and skips ids with no row. A repeated id appears twice
    // in the list.
    private fun loadLinkedTomatoTasks(tomatoTaskIds: List<Long>) {
        lifecycleScope.launch {
            try {
                val app = WorkWellDatabase.holder
                // 直接使用TomatoTaskDao获取关联的任务
                val dao = app.getDatabase(requireContext()).tomatoTaskDao
                
                // 从数据库加载关联的任务
                val loadedTasks = withContext(Dispatchers.IO) {
                    val tasks = mutableListOf<TomatoTask>()
                    for (taskId in tomatoTaskIds) {
                        val tomatoTask = dao.getTomatoTaskById(taskId)
                        if (tomatoTask != null) {
                            tasks.add(tomatoTask)
                        }
                    }
                    tasks
                }
                
                // 在主线程更新UI
                if (loadedTasks.isNotEmpty()) {
                    // Runs on the main thread once the IO block returns.
                    tomatoAdapter.submitList(loadedTasks)
                    binding.tomatoContainer.visibility = View.VISIBLE
                } else {
                    binding.tomatoContainer.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Uses _binding with a null check so this handler does nothing when the view has
                // already been destroyed.
                _binding?.tomatoContainer?.visibility = View.GONE
            }
        }
    }

    private fun setupEditButton() {
        binding.editButton.setOnClickListener {
            // Closes the sheet before handing over currentTask, so editing starts from the most
            // recently loaded data.
            dismiss()
            onEditClick(currentTask)
        }
    }

    private fun setupTomatoRecyclerView() {
        // Clicks on a row in the linked-task list open that task's timer screen.
        tomatoAdapter = TomatoLinkedTaskAdapter { tomatoTask ->
            // 点击关联的西红柿任务时跳转到对应页面
            showTomatoClockDetail(tomatoTask)
        }
        binding.tomatoTasksRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.tomatoTasksRecyclerView.adapter = tomatoAdapter
    }

    /**
     * 显示西红柿钟详情页面
     */
    private fun showTomatoClockDetail(tomatoTask: TomatoTask) {
        // 根据任务类型打开不同的Activity
        val targetActivity = when (tomatoTask.taskType) {
            // The when covers both TomatoTaskType values. A new type needs its own branch here
            // before this code compiles.
            TomatoTaskType.POMODORO -> TomatoClockActivity::class.java
            TomatoTaskType.FORWARD_TIMER -> TomatoForwardActivity::class.java
        }
        
        val intent = Intent(requireContext(), targetActivity).apply {
            // Only the tomato task's id is passed, under the key "taskId".
            putExtra("taskId", tomatoTask.id)
        }
        startActivity(intent)
    }
}

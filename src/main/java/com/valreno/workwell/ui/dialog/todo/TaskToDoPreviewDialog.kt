/*
 * Shows a read-only bottom-sheet preview of one task, first from the Task passed in and then from
 * a fresh copy read from the app database. onViewCreated sets up the sheet, the buttons and the
 * timer-card list, then renders currentTask through displayTaskInfo. displayTaskInfo drives the
 * helpers: the project name is observed live, linked timer cards are loaded off the main thread
 * into the adapter, and tags and subtasks are built as views. refreshTaskData reloads the task by
 * id on view creation, start and resume, and re-renders only when status, updatedAt or completedAt
 * differ. binding is valid only between onCreateView and onDestroyView, and every render reads
 * currentTask.
 */
package com.valreno.workwell.ui.dialog.todo

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.Subtask
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.TomatoTaskType
import com.valreno.workwell.databinding.DialogTaskPreviewBinding
import com.valreno.workwell.ui.activity.tomato.TomatoClockActivity
import com.valreno.workwell.ui.activity.tomato.TomatoForwardActivity
import com.valreno.workwell.ui.adapter.TomatoLinkedTaskAdapter
import com.valreno.workwell.utils.maxHeight
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All constructor parameters have defaults, so the fragment can be built with no arguments. task
 * supplies the id used for every reload. onEditClick receives the latest copy, and onTaskUpdated,
 * when set, runs on every resume.
 */
class TaskToDoPreviewDialog(
    private val task: Task = Task(title = ""),
    private val onEditClick: (Task) -> Unit = {},
    private val onTaskUpdated: (() -> Unit)? = null
) : BottomSheetDialogFragment() {

    // Non-null only from onCreateView until onDestroyView; the binding getter throws outside that
    // window, so the coroutine error path uses the nullable field instead.
    private var _binding: DialogTaskPreviewBinding? = null
    private val binding get() = _binding!!
    // Starts as the constructor task and is replaced only when refreshTaskData finds a changed
    // copy. Display and the edit button read it, while reloads always query by the original
    // task.id.
    private var currentTask: Task = task
    // Keeps the last observed project source so the next displayTaskInfo can detach its observers
    // before attaching again. Without this, each re-render would stack another observer on the
    // view lifecycle.
    private var projectLiveData: LiveData<*>? = null

    // Assigned in setupTomatoRecyclerView, which must run before displayTaskInfo, because
    // loadLinkedTomatoTasks submits to it.
    private lateinit var tomatoAdapter: TomatoLinkedTaskAdapter

    // Built in onCreateView because getString needs an attached context. It formats the reminder,
    // created, updated and completed times.
    private lateinit var dateFormat: SimpleDateFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle has to be called before the dialog is created, so it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The pattern comes from resources and is applied in the device's default locale.
        dateFormat = SimpleDateFormat(
            getString(R.string.date_time_format_full),
            Locale.getDefault()
        )
        _binding = DialogTaskPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the adapter must exist before displayTaskInfo can fill it, and
        // refreshTaskData runs last so it compares against the task that has just been rendered.
        setupBottomSheetBehavior()
        setupCloseButton()
        setupTomatoRecyclerView()
        displayTaskInfo()
        setupEditButton()
        refreshTaskData()
    }

    override fun onStart() {
        super.onStart()

        /**
         * 配置底部抽屉外部点击关闭功能
         *
         * 设置对话框可取消，并允许用户点击外部区域关闭对话框。
         */
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        /**
         * 每次显示时刷新任务数据
         * 确保显示最新的任务状态
         */
        refreshTaskData()
    }

    /**
     * 配置底部抽屉的高度为屏幕高度的85%
     *
     * 该函数在 [onViewCreated] 中调用。
     * 设置底部抽屉展开时的最大高度。
     */
    private fun setupBottomSheetBehavior() {
        // Returns silently if the dialog is not a BottomSheetDialog or the sheet view cannot be
        // found, leaving the default sizing.
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)

        val screenHeight = resources.displayMetrics.heightPixels
        // For example, a 2400 px tall screen gives 2400 × 0.85 = 2040 px.
        val fixedHeight = (screenHeight * BOTTOM_SHEET_HEIGHT_RATIO).toInt()

        // 直接设置BottomSheet的高度参数，确保不会自动缩小
        val layoutParams = bottomSheet.layoutParams
        // Fixing the layout height keeps the sheet at 85% even when the content is shorter.
        layoutParams.height = fixedHeight
        bottomSheet.layoutParams = layoutParams

        behavior.maxHeight = fixedHeight
        // With peekHeight equal to the fixed height, the collapsed and expanded states occupy the
        // same height.
        behavior.peekHeight = fixedHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = false

        // 可选：禁用拖拽以完全保持固定高度
        // 如果想允许用户拖拽但不缩小，可以保持下面的代码
        behavior.isDraggable = true

        // 添加回调来强制保持高度
        behavior.addBottomSheetCallback(object : com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 强制保持设定的高度，不允许系统自动调整
                val params = bottomSheet.layoutParams
                // STATE_HIDDEN is excluded so a hide is not undone by restoring the height.
                if (params.height != fixedHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                    params.height = fixedHeight
                    bottomSheet.layoutParams = params
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 在滑动过程中也保持高度
                val params = bottomSheet.layoutParams
                // Runs on every slide frame and writes layout params only when the height has
                // drifted, which avoids a relayout on each frame.
                if (params.height != fixedHeight) {
                    params.height = fixedHeight
                    bottomSheet.layoutParams = params
                }
            }
        })
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun setupEditButton() {
        binding.editButton.setOnClickListener {
            // The sheet is dismissed first, then the caller receives currentTask, which may be a
            // reloaded copy newer than the constructor task.
            dismiss()
            onEditClick.invoke(currentTask)
        }
    }

    /**
     * 配置计时卡片列表的布局管理器和适配器
     *
     * 该函数在 [onViewCreated] 阶段调用，早于 [refreshTaskData]。
     * 设置计时卡片列表使用线性布局管理器，并初始化适配器以支持计时卡片的展示和交互。
     */
    private fun setupTomatoRecyclerView() {
        // The adapter reports the tapped timer card, which is routed to the matching detail
        // screen.
        tomatoAdapter = TomatoLinkedTaskAdapter { tomatoTask ->
            // 点击计时卡片时跳转到计时卡片详情页
            showTomatoClockDetail(tomatoTask)
        }

        binding.tomatoTasksRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = tomatoAdapter
        }
    }

    /**
     * 显示计时卡片详情
     */
    private fun showTomatoClockDetail(task: TomatoTask) {
        // The when is exhaustive over the two timer types. Both branches pass the card id under
        // the "taskId" extra and differ only in the target activity.
        val intent = when (task.taskType) {
            TomatoTaskType.POMODORO -> {
                Intent(requireContext(), TomatoClockActivity::class.java).apply {
                    putExtra("taskId", task.id)
                }
            }
            TomatoTaskType.FORWARD_TIMER -> {
                Intent(requireContext(), TomatoForwardActivity::class.java).apply {
                    putExtra("taskId", task.id)
                }
            }
        }
        startActivity(intent)
    }

    /**
     * 显示任务的所有信息（标题、状态、优先级、项目、计时卡片、提醒时间、描述、子任务等）
     */
    private fun displayTaskInfo() {
        // Reads currentTask once so the whole render uses a single snapshot, even if a reload
        // replaces it meanwhile.
        val task = currentTask

        // 任务标题
        binding.taskTitle.text = task.title

        // 使用任务颜色作为胶囊背景色
        try {
            // parseColor throws on a string it cannot parse, for example an empty one. The catch
            // then falls back to standard_color with white text.
            val taskColor = Color.parseColor(task.color)
            binding.taskTitle.backgroundTintList = ColorStateList.valueOf(taskColor)
            // 根据颜色亮度设置文字颜色（深色背景用白字，浅色背景用黑字）
            val textColor = if (isLightColor(taskColor)) Color.BLACK else Color.WHITE
            binding.taskTitle.setTextColor(textColor)
        } catch (e: Exception) {
            binding.taskTitle.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.standard_color)
            )
            binding.taskTitle.setTextColor(Color.WHITE)
        }

        // 任务状态
        val statusText = when (task.status) {
            TaskStatus.IN_PROGRESS -> getString(R.string.task_status_in_progress)
            TaskStatus.COMPLETED -> getString(R.string.task_status_completed)
            TaskStatus.CANCELLED -> getString(R.string.task_status_cancelled)
            else -> getString(R.string.task_status_pending)
        }
        binding.taskStatus.text = statusText

        val statusColor = when (task.status) {
            TaskStatus.IN_PROGRESS -> ContextCompat.getColor(requireContext(), R.color.high_light)
            TaskStatus.COMPLETED -> ContextCompat.getColor(requireContext(), R.color.standard_color)
            TaskStatus.CANCELLED -> ContextCompat.getColor(requireContext(), R.color.text_secondary)
            else -> ContextCompat.getColor(requireContext(), R.color.text_primary)
        }
        binding.taskStatus.setTextColor(statusColor)

        // 任务优先级
        val priorityText = when (task.priority) {
            Priority.LOW -> getString(R.string.priority_low_display)
            Priority.NORMAL -> getString(R.string.priority_normal_display)
            Priority.HIGH -> getString(R.string.priority_high_display)
            Priority.URGENT -> getString(R.string.priority_urgent_display)
        }
        binding.taskPriority.text = priorityText

        val priorityColor = when (task.priority) {
            Priority.LOW -> R.color.priority_low
            Priority.NORMAL -> R.color.priority_normal
            Priority.HIGH -> R.color.priority_high
            Priority.URGENT -> R.color.priority_urgent
        }
        binding.taskPriority.setTextColor(
            ContextCompat.getColor(requireContext(), priorityColor)
        )

        // 项目信息
        val projectId = task.projectId
        // Detaches the previous project observer on every render, including when the task no
        // longer has a project.
        projectLiveData?.removeObservers(viewLifecycleOwner)
        // A null id means no project. The default projects have negative ids (-100 to -105).
        if (projectId != null) {
            loadProjectName(projectId)
        } else {
            binding.projectContainer.visibility = View.GONE
        }

        // 计时卡片 - 加载并显示关联的计时卡片详细信息
        if (task.linkedTomatoTaskIds.isNotEmpty()) {
            // The container is made visible at once; the asynchronous load hides it again if none
            // of the ids resolve.
            loadLinkedTomatoTasks(task.linkedTomatoTaskIds)
            binding.tomatoContainer.visibility = View.VISIBLE
        } else {
            binding.tomatoContainer.visibility = View.GONE
        }

        // 提醒时间
        task.reminderTime?.let { reminderTime ->
            binding.reminderTime.text = dateFormat.format(Date(reminderTime))
            // The reminder is treated as epoch milliseconds, as Date(Long) expects.
            binding.reminderContainer.visibility = View.VISIBLE
        } ?: run {
            binding.reminderContainer.visibility = View.GONE
        }

        // 标签
        if (task.tags.isNotEmpty()) {
            displayTags(task.tags)
            binding.tagsContainer.visibility = View.VISIBLE
        } else {
            binding.tagsContainer.visibility = View.GONE
        }

        // 描述
        if (task.description.isNotBlank()) {
            binding.taskDescription.text = task.description
            binding.descriptionContainer.visibility = View.VISIBLE
        } else {
            binding.descriptionContainer.visibility = View.GONE
        }

        // 子任务
        if (task.subtasks.isNotEmpty()) {
            displaySubtasks(task.subtasks)
            binding.subtasksContainer.visibility = View.VISIBLE
        } else {
            binding.subtasksContainer.visibility = View.GONE
        }

        // 创建时间
        binding.createdTime.text = dateFormat.format(Date(task.createdAt))

        // 更新时间
        binding.updatedTime.text = dateFormat.format(Date(task.updatedAt))

        // 完成时间
        task.completedAt?.let { completedAt ->
            binding.completedTime.text = dateFormat.format(Date(completedAt))
            binding.completedTimeContainer.visibility = View.VISIBLE
        } ?: run {
            binding.completedTimeContainer.visibility = View.GONE
        }
    }

    /**
     * 判断颜色是否为浅色
     *
     * @param color 颜色值（ARGB格式）
     * @return 如果是浅色返回true，深色返回false
     */
    private fun isLightColor(color: Int): Boolean {
        // Alpha is ignored, so a mostly transparent colour is judged as if it were opaque.
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // 使用人眼亮度公式计算
        val brightness = (red * 299 + green * 587 + blue * 114) / 1000f
        // Weights 299/587/114 sum to 1000, keeping brightness in 0–255. Yellow (255,255,0) gives
        // 225.9, which is light, so the text is black. Pure blue gives 29.1, which is dark, so the
        // text is white.
        return brightness > 135f  // 亮度阈值
    }

    /**
     * 判断当前是否为暗色模式
     *
     * @param context 上下文
     * @return 如果是暗色模式返回true，否则false
     */
    private fun isDarkMode(context: Context): Boolean {
        // Masks uiMode to its night bits; an undefined night mode counts as light.
        val nightModeFlags = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 加载并显示关联的计时卡片详细信息
     */
    private fun loadLinkedTomatoTasks(tomatoTaskIds: List<Long>) {
        // Uses the view lifecycle scope, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val database = WorkWellDatabase.getDatabase(requireContext())
                val tomatoTaskDao = database.tomatoTaskDao

                // 根据ID列表加载计时卡片详细信息
                val tomatoTasks = withContext(Dispatchers.IO) {
                    // Each id is queried separately on the IO dispatcher. mapNotNull drops ids
                    // whose card no longer exists and keeps the order of the remaining ones.
                    tomatoTaskIds.mapNotNull { taskId ->
                        tomatoTaskDao.getTomatoTaskById(taskId)
                    }
                }

                if (tomatoTasks.isNotEmpty()) {
                    // 显示计时卡片预览
                    tomatoAdapter.submitList(tomatoTasks)
                    binding.tomatoContainer.visibility = View.VISIBLE
                } else {
                    // 如果没有找到计时卡片，隐藏容器
                    binding.tomatoContainer.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Rethrows cancellation so the coroutine ends normally instead of treating it as a
                // load failure.
                if (e is CancellationException) throw e
                e.printStackTrace()
                // Uses the nullable binding because the view may already be gone when the error is
                // handled.
                _binding?.tomatoContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * 加载项目名称
     */
    private fun loadProjectName(projectId: Long) {
        val database = WorkWellDatabase.getDatabase(requireContext())
        // The observer stays attached for the view lifetime and fires again whenever the project
        // list changes. It matches the project by id and hides the row when no project matches.
        database.projectDao.observeProjects().also { projectLiveData = it }.observe(viewLifecycleOwner) { projects ->
            val project = projects.find { it.id == projectId }
            if (project != null) {
                binding.projectName.text = project.name
                binding.projectContainer.visibility = View.VISIBLE
            } else {
                binding.projectContainer.visibility = View.GONE
            }
        }
    }

    // Lays tags out as wrapped rows of horizontal LinearLayouts and rebuilds them from scratch on
    // every render.
    private fun displayTags(tags: List<String>) {
        binding.tagsLayout.removeAllViews()

        val padding = (8 * resources.displayMetrics.density).toInt()
        val margin = (6 * resources.displayMetrics.density).toInt()

        // 计算最大宽度（屏幕宽度 - 两侧padding）
        val maxWidth = resources.displayMetrics.widthPixels - (40 * resources.displayMetrics.density).toInt()

        var currentLinearLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = margin
            }
        }
        binding.tagsLayout.addView(currentLinearLayout)

        // Running width of the current row in pixels, with each tag's end margin included.
        var currentWidth = 0

        tags.forEach { tag ->
            val tagColor = ContextCompat.getColor(requireContext(), R.color.standard_color)
            val tagView = TextView(requireContext()).apply {
                text = "#$tag"
                textSize = 13f
                setTextColor(tagColor)
                setPadding(padding, padding / 2, padding, padding / 2)
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_item_rounded)

                // 使用带透明度的标签颜色作为背景色
                val red = Color.red(tagColor)
                val green = Color.green(tagColor)
                val blue = Color.blue(tagColor)

                // 根据主题模式动态调整透明度：暗模式下更强烈，亮模式下更淡
                val alpha = if (isDarkMode(requireContext())) 40 else 30
                val backgroundColor = Color.argb(alpha, red, green, blue)
                backgroundTintList = ColorStateList.valueOf(backgroundColor)
            }

            // 测量标签宽度
            tagView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // The margin is added here because each tag also carries it as marginEnd.
            val tagWidth = tagView.measuredWidth + margin

            // 检查是否需要换行
            if (currentWidth + tagWidth > maxWidth && currentLinearLayout.childCount > 0) {
                // 创建新行
                currentLinearLayout = LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = margin
                    }
                }
                binding.tagsLayout.addView(currentLinearLayout)
                currentWidth = 0
            }

            // 添加标签到当前行
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = margin
            }
            currentLinearLayout.addView(tagView, params)
            currentWidth += tagWidth
        }
    }

    private fun displaySubtasks(subtasks: List<Subtask>) {
        // Clearing first keeps re-renders from duplicating subtasks.
        binding.subtasksLayout.removeAllViews()

        val padding = (12 * resources.displayMetrics.density).toInt()
        val margin = (8 * resources.displayMetrics.density).toInt()

        subtasks.forEach { subtask ->
            val subtaskView = TextView(requireContext()).apply {
                textSize = 15f
                setPadding(padding, padding / 2, padding, padding / 2)

                val checkMark = if (subtask.completed) "✓" else "○"
                text = "$checkMark ${subtask.title}"

                if (subtask.completed) {
                    // Completed subtasks get a tick, strike-through, secondary colour and 0.6
                    // alpha.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                    alpha = COMPLETED_SUBTASK_ALPHA
                } else {
                    // Clears the strike-through flag explicitly so the view's default paint flags
                    // cannot leave it set.
                    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                    alpha = INCOMPLETE_SUBTASK_ALPHA
                }
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = margin
            }

            binding.subtasksLayout.addView(subtaskView, params)
        }
    }

    // Reads by the constructor task's id. A null result, such as a deleted task, leaves the
    // display unchanged. Changes to other fields alone, such as the title, do not trigger a
    // re-render.
    private fun refreshTaskData() {
        // Runs in the fragment's lifecycleScope. It is started from onViewCreated, onStart and
        // onResume, so one opening issues several reloads.
        lifecycleScope.launch {
            try {
                val database = WorkWellDatabase.getDatabase(requireContext())
                val taskDao = database.taskDao
                val updatedTask = withContext(Dispatchers.IO) {
                    taskDao.getTaskById(task.id)
                }

                // 仅在状态、更新时间或完成时间变化时刷新界面
                if (updatedTask != null && (
                    updatedTask.status != currentTask.status ||
                    updatedTask.updatedAt != currentTask.updatedAt ||
                    updatedTask.completedAt != currentTask.completedAt)) {
                    // currentTask is updated before rendering because displayTaskInfo reads it.
                    currentTask = updatedTask
                    displayTaskInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * 预览页面在底部抽屉展开时的最大高度
         *
         * 该值定义了预览页面显示时占屏幕高度的比例（85%），
         * 在 [setupBottomSheetBehavior] 中用于配置底部抽屉的高度参数。
         */
        private const val BOTTOM_SHEET_HEIGHT_RATIO = 0.85F
        /**
         * View alpha values for subtask rows; 1.0 is fully opaque.
         */
        private const val COMPLETED_SUBTASK_ALPHA = 0.6F
        private const val INCOMPLETE_SUBTASK_ALPHA = 1.0F
    }

    override fun onResume() {
        super.onResume()
        // 恢复时刷新任务数据并通知外部
        refreshTaskData()
        // Fires on every resume, whether or not the reload found a change.
        onTaskUpdated?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }
}

/*
 * A bottom sheet form for creating or editing one study plan task. It collects a name, an optional
 * description, an estimated duration in minutes, an optional day and a set of linked tomato task
 * ids, then hands the built StudyPlanTask to onTaskAdded and closes; it does not store the task
 * itself. onViewCreated wires the duration chips, buttons and tomato card, then either loads
 * existingTask or selects 15 minutes. The selection lives in fields that the chip adapter, the
 * custom duration popup, the date picker and the tomato link dialog write, and that saveTask
 * reads. Views are reached through _binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.valreno.workwell.ui.dialog.plan

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.DialogAddStudyPlanTaskBinding
import com.valreno.workwell.ui.adapter.DurationChipAdapter
import com.valreno.workwell.ui.adapter.DurationItem
import com.valreno.workwell.ui.dialog.tomato.TomatoLinkTaskDialog
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 学习计划任务添加/编辑对话框
 * 使用 BottomSheet 样式
 * 支持添加和编辑两种模式
 */
class StudyPlanTaskDialog(
    private val planId: Long = 0,
    private val onTaskAdded: (StudyPlanTask) -> Unit = {},
    private val existingTask: StudyPlanTask? = null // 如果提供，则为编辑模式
) : BottomSheetDialogFragment() {

    // This is null before onCreateView and after onDestroyView, so delayed or async work checks
    // _binding instead of calling binding, whose !! would throw at those times.
    private var _binding: DialogAddStudyPlanTaskBinding? = null
    private val binding get() = _binding!!
    // Holds the callback last added to the sheet behavior, so a later setupBottomSheetBehavior
    // call can remove it before adding a new one.
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private lateinit var durationAdapter: DurationChipAdapter
    // Epoch millis of local midnight of the assigned day, or null when no day is assigned;
    // saveTask stores it as assignedDate.
    private var selectedDate: Long? = null
    // Built in onCreateView because getString needs the fragment attached; it formats selectedDate
    // for selectedDateText.
    private var dateFormat: SimpleDateFormat? = null

    // 预设时长列表（分钟）
    private val standardDurations = listOf(15, 30, 45, 60)
    // Durations outside standardDurations that were loaded or typed in. Because this is a set, a
    // value entered twice still gives one chip. It lasts only as long as this dialog.
    private val customDurationValues = mutableSetOf<Int>() // 自定义时长列表
    /**
     * A new task starts at the 15 minutes shown selected; an existing task loads its own value.
     * saveTask falls back to 60 when it is null.
     */
    private var customDuration: Int? = null // 当前选中的时长（如果有）

    // Replaced by loadExistingTask and by the tomato link dialog's callback, and passed into the
    // saved task.
    private var linkedTomatoTaskIds: MutableList<Long> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dateFormat = SimpleDateFormat(getString(R.string.date_format_full), Locale.getDefault())
        _binding = DialogAddStudyPlanTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 设置高度
        setupBottomSheetBehavior()
        // 键盘弹出时平移窗口内容
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 再次确保高度已设置
        setupBottomSheetBehavior()

        setupDurationRecyclerView()
        setupClickListeners()
        setupTomatoLinkUI()

        // 键盘弹出时平移窗口内容
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // 焦点在EditText上时弹出键盘
        binding.taskNameEdit.requestFocus()
        // 延迟显示键盘，确保UI已经完全加载
        binding.taskNameEdit.postDelayed({
            // The 300 ms delay can outlast the view, so the keyboard is not requested once
            // onDestroyView has cleared _binding.
            if (_binding == null) return@postDelayed
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.taskNameEdit, InputMethodManager.SHOW_FORCED)
        }, 300)

        // 如果有现有任务，加载数据；否则设置默认时长
        existingTask?.let { task ->
            loadExistingTask(task)
        } ?: run {
            // 默认选中15分钟
            customDuration = 15
            // Preselects the 15 minute chip to match customDuration, so the chip shown is the
            // value saveTask stores.
            updateDurationList(15)
        }
    }

    /**
     * 加载现有任务数据（用于编辑模式）
     */
    private fun loadExistingTask(task: StudyPlanTask) {
        // 更新对话框标题为"编辑"
        binding.dialogTitle.text = getString(R.string.edit_study_plan_task)

        binding.taskNameEdit.setText(task.name)
        // A null description leaves the field empty. The duration is then selected whether or not
        // it is a preset. For example, 25 is not in standardDurations, so it is added to
        // customDurationValues, and the chips read 25, 15, 30, 45, 60 and then the custom button,
        // with 25 selected.
        task.description?.let {
            binding.taskDescriptionEdit.setText(it)
        }

        // 加载预估时长：如果是标准时长则选中，否则作为自定义时长添加
        customDuration = task.estimatedDuration

        // 检查是否已在标准或自定义时长列表中
        if (standardDurations.contains(task.estimatedDuration) ||
            customDurationValues.contains(task.estimatedDuration)
        ) {
            // 直接更新列表并选中对应的时长
            updateDurationList(task.estimatedDuration)
        } else {
            // 不在预设列表中，作为自定义时长添加
            customDurationValues.add(task.estimatedDuration)
            // 更新列表并选中这个自定义时长
            updateDurationList(task.estimatedDuration)
        }

        // 加载分配日期
        task.assignedDate?.let { date ->
            selectedDate = date
            // selectedDate takes the stored value, so saving without touching the date keeps the
            // same day.
            binding.selectedDateText.text = dateFormat?.format(Date(date))
        } ?: run {
            binding.selectedDateText.text = getString(R.string.not_assigned_date)
        }

        // 加载关联的番茄任务列表
        linkedTomatoTaskIds.clear()
        // Copies the ids into this dialog's own list rather than keeping task's list, then
        // refreshes the names shown on the tomato card.
        linkedTomatoTaskIds.addAll(task.linkedTomatoTaskIds)
        updateTomatoLinkUI()
    }

    private fun setupBottomSheetBehavior() {
        // Returns early when the dialog is not a BottomSheetDialog or its sheet view cannot be
        // found yet, so this can be called from both onViewCreated and onStart; whichever call
        // finds the sheet applies the height.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // 计算屏幕高度的 75%
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // Fixed at 75% of the display height in pixels, so 2400 px gives 1800 px. The layout
        // height, max height and peek height all use it, so the sheet opens expanded at exactly
        // that size.
        val bottomSheetHeight = (screenHeight * 0.75).toInt()

        // 将高度固定为屏幕高度的 75%
        val params = bottomSheet.layoutParams
        params.height = bottomSheetHeight
        bottomSheet.layoutParams = params

        // 设置BottomSheet的最大高度和初始状态
        behavior.apply {
            maxHeight = bottomSheetHeight
            peekHeight = bottomSheetHeight
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = false
            isDraggable = true
        }

        // 设置回调以确保高度始终为75%
        bottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }
        // onStart runs again each time the dialog starts, so the previous callback is removed just
        // above and only one stays attached. The callback restores the fixed height whenever the
        // sheet's layout params differ during a state change or a drag.
        behavior.addBottomSheetCallback((object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 确保高度始终为75%屏幕高度（隐藏状态除外）
                val currentParams = bottomSheet.layoutParams
                if (currentParams.height != bottomSheetHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                    currentParams.height = bottomSheetHeight
                    bottomSheet.layoutParams = currentParams
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 在滑动过程中也确保高度始终为75%屏幕高度
                val currentParams = bottomSheet.layoutParams
                if (currentParams.height != bottomSheetHeight) {
                    currentParams.height = bottomSheetHeight
                    bottomSheet.layoutParams = currentParams
                }
            }
        }).also { bottomSheetCallback = it })
    }

    // Cancel closes the dialog without calling onTaskAdded, so nothing entered is kept.
    private fun setupClickListeners() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.saveButton.setOnClickListener {
            saveTask()
        }

        binding.linkDateButton.setOnClickListener {
            showDatePicker()
        }
    }

    private fun setupDurationRecyclerView() {
        // Tapping a chip makes its value current and redraws the list; the custom chip opens the
        // popup instead of selecting anything.
        durationAdapter = DurationChipAdapter(
            onDurationClick = { minutes ->
                // 用户选择了某个时长
                customDuration = minutes
                updateDurationList(minutes)
            },
            onCustomButtonClick = {
                // 显示自定义输入对话框
                showCustomDurationDialog()
            }
        )

        binding.durationRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = durationAdapter
        }

        // No duration is set yet at this point, so updateDurationList falls back; with no custom
        // values, the adapter receives 15 as the selected value.
        updateDurationList()
    }

    /**
     * 显示自定义时长输入弹窗
     */
    private fun showCustomDurationDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_custom_duration, null)
        val durationEditText = view.findViewById<TextInputEditText>(R.id.durationEditText)
        val confirmButton = view.findViewById<MaterialButton>(R.id.confirmButton)
        val cancelButton = view.findViewById<MaterialButton>(R.id.cancelButton)

        // 设置输入类型和过滤器
        durationEditText?.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // 预填充现有值
            setText(customDuration?.toString() ?: "")
            // 监听输入变化，限制最大值
            filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                // 只允许数字输入
                val allowed = source.isEmpty() || source.all { it.isDigit() }
                // Returning "" discards the typed text, while returning null at the end accepts it
                // unchanged.
                if (!allowed) {
                    return@InputFilter ""
                }
                // 检查输入后的值是否超过1440
                val currentText = dest.toString().substring(0, dstart) +
                        source +
                        dest.toString().substring(dend)
                // currentText is how the field would read after the edit. With "144" shown and "1"
                // typed at the end, it becomes "1441", which is over 1440 minutes (24 hours), so
                // the keystroke is dropped with a toast. Typing "5" after "14" gives "145", which
                // passes.
                currentText.let {
                    if (it.isNotEmpty()) {
                        val value = it.toIntOrNull()
                        if (value != null && value > 1440) {
                            ToastUtils.show(
                                getString(
                                    R.string.study_plan_task_duration_exceed_max,
                                    1440
                                )
                            )
                            return@InputFilter ""
                        }
                    }
                }
                null
            })
        }

        // 计算窗口宽度（屏幕宽度减去左右边距各40dp）
        val displayMetrics = resources.displayMetrics
        // For example, a density of 3.0 gives 120 px margins, so a 1080 px wide screen gets an 840
        // px wide popup.
        val margin = (40 * displayMetrics.density).toInt()
        val windowWidth = displayMetrics.widthPixels - (margin * 2)

        // Passing true for focusable lets the EditText inside the popup take focus and receive
        // keyboard input.
        val popupWindow = PopupWindow(
            view,
            windowWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.dialog_custom_duration_background
                )
            )
            isOutsideTouchable = true
            isFocusable = true
            // 设置弹窗显示动画
            animationStyle = android.R.style.Animation_Dialog
        }

        confirmButton?.setOnClickListener {
            // Empty or non-numeric text gives null, which, like 0, leads to the invalid toast and
            // leaves the popup open.
            val minutes = durationEditText?.text?.toString()?.toIntOrNull()
            if (minutes != null && minutes > 0) {
                // Repeats the limit that the filter applies while typing, so confirm never accepts
                // more than 1440.
                if (minutes > 1440) {
                    ToastUtils.show(
                        getString(
                            R.string.study_plan_task_duration_exceed_max,
                            1440
                        )
                    )
                } else {
                    // 检查是否是标准时长，如果不是则保存为自定义时长
                    if (!standardDurations.contains(minutes) &&
                        !customDurationValues.contains(minutes)
                    ) {
                        customDurationValues.add(minutes)
                    }

                    // 更新列表，选中自定义时长
                    customDuration = minutes
                    // The new value is selected before the popup closes, so the chip row already
                    // shows it.
                    updateDurationList(minutes)
                    popupWindow.dismiss()
                }
            } else {
                ToastUtils.show(getString(R.string.study_plan_task_duration_invalid))
            }
        }

        cancelButton?.setOnClickListener {
            popupWindow.dismiss()
        }

        // Centered over this fragment's root view, whose window anchors the popup.
        popupWindow.showAtLocation(this.view, android.view.Gravity.CENTER, 0, 0)

        // 延迟显示键盘，确保弹窗已经显示
        view.post {
            // Posted so the popup is on screen before focus and the keyboard are requested.
            durationEditText?.requestFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(durationEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 更新时长列表（根据当前选中的时长）
     */
    private fun updateDurationList(selectedDuration: Int? = null) {
        // Builds the chips in a fixed order: custom values ascending, then the four presets, then
        // the custom button. With custom values {90, 20} and 20 selected, the list is 20, 90, 15,
        // 30, 45, 60, button, and only the 20 chip is flagged.
        val items = mutableListOf<DurationItem>()

        // 1. 添加自定义时长项（在标准时长之前）
        customDurationValues.sorted().forEach { value ->
            items.add(
                DurationItem.CustomDuration(
                    minutes = value,
                    isSelected = value == selectedDuration
                )
            )
        }

        // 2. 添加固定时长项
        standardDurations.forEach { minutes ->
            items.add(
                DurationItem.StandardDuration(
                    minutes = minutes,
                    isSelected = minutes == selectedDuration
                )
            )
        }

        // 3. 添加"自定义"按钮（始终在最后）
        items.add(DurationItem.CustomButton)

        // 提交列表，指定选中的项
        // 如果 selectedDuration 为 null，选中第一个自定义时长或第一个固定时长
        val selectedValue = selectedDuration ?: customDurationValues.sorted().firstOrNull()
        ?: standardDurations.first()
        // With no argument, selectedValue falls back to the smallest custom value and then to 15,
        // while every isSelected flag above stays false; the adapter receives both.
        durationAdapter.submitList(items, selectedValue)
    }

    /**
     * 显示日期选择器
     */
    private fun showDatePicker() {
        // 确定当前日期：未选择时使用今天零时
        val currentDate = selectedDate ?: run {
            // With no day chosen yet, the picker opens on today at local midnight.
            val today = Calendar.getInstance()
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            today.timeInMillis
        }
        // The picker works in UTC, so the local calendar day is passed as UTC midnight.
        val local = Calendar.getInstance().apply { timeInMillis = currentDate }
        // At UTC+8, local midnight of a day is 16:00 UTC of the previous day, so passing
        // selectedDate unchanged would show the day before. Rebuilding it from year, month and day
        // gives UTC midnight of the same day.
        val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear() zeroes every field, so only the date set next remains.
        utcCalendar.clear()
        utcCalendar.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))

        // 配置日期选择器：不设置边界限制
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.assign_date))
            .setSelection(utcCalendar.timeInMillis)
            .build()

        // The picked day, given at UTC midnight, is turned into midnight of the same day in the
        // device time zone before storing, so selectedDate never carries a time of day.
        datePicker.addOnPositiveButtonClickListener { timestamp ->
            utcCalendar.timeInMillis = timestamp
            // Calendar.getInstance() starts at the current time in the device zone, so the hour
            // through millisecond fields are zeroed after the date is copied.
            val calendar = Calendar.getInstance()
            calendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH), utcCalendar.get(Calendar.DAY_OF_MONTH))
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            selectedDate = calendar.timeInMillis
            binding.selectedDateText.text = dateFormat?.format(calendar.time)
        }

        // Shown through parentFragmentManager; selectedDate changes only when the positive button
        // is pressed.
        datePicker.show(parentFragmentManager, "DATE_PICKER")
    }

    /**
     * 保存任务
     */
    private fun saveTask() {
        // A name of only spaces trims to empty, and the save then stops with a toast while the
        // dialog stays open.
        val name = binding.taskNameEdit.text?.toString()?.trim()

        if (name.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.task_name_hint))
            return
        }

        // A blank description is stored as null, not as an empty string.
        val description = binding.taskDescriptionEdit.text?.toString()?.trim()
            ?.takeIf { it.isNotEmpty() }

        // 使用自定义时长或默认值60分钟
        val finalDuration = customDuration ?: 60

        // 创建或更新任务
        val task = if (existingTask != null) {
            // 编辑模式：使用 copy 保留原有 ID，更新其他字段
            existingTask.copy(
                name = name,
                description = description,
                estimatedDuration = finalDuration,
                assignedDate = selectedDate,
                taskType = TaskType.STUDY_PLAN_TASK,
                linkedTomatoTaskIds = linkedTomatoTaskIds,
                updatedAt = System.currentTimeMillis()
            )
        } else {
            // 添加模式：创建新任务（ID 为 0）
            StudyPlanTask(
                planId = planId,
                name = name,
                description = description,
                estimatedDuration = finalDuration,
                assignedDate = selectedDate,
                taskType = TaskType.STUDY_PLAN_TASK,
                linkedTomatoTaskIds = linkedTomatoTaskIds
            )
        }

        // 回调保存
        onTaskAdded(task)
        // In edit mode, copy keeps the id and every field not listed, and stamps updatedAt; in add
        // mode, planId comes from the constructor. onTaskAdded runs before dismiss, and writing
        // the task anywhere is left to that callback.
        dismiss()
    }

    /**
     * 设置番茄任务关联UI
     */
    private fun setupTomatoLinkUI() {
        // 点击整个卡片打开选择对话框
        binding.tomatoCard.setOnClickListener {
            showTomatoLinkDialog()
        }
    }

    private fun showTomatoLinkDialog() {
        // Passes a snapshot of the ids as a set. Changes come back only through
        // onSelectionChanged, which replaces this list's contents and refreshes the card.
        val dialog = TomatoLinkTaskDialog(
            currentTask = null,
            selectedIds = linkedTomatoTaskIds.toSet(),
            onSelectionChanged = { selectedIds ->
                linkedTomatoTaskIds.clear()
                linkedTomatoTaskIds.addAll(selectedIds)
                updateTomatoLinkUI()
            },
            {}
        )
        dialog.show(parentFragmentManager, "TomatoLinkDialog")
    }


    private fun updateTomatoLinkUI() {
        // 显示或隐藏状态文字
        if (linkedTomatoTaskIds.isNotEmpty()) {
            // 显示已关联的任务信息
            val context = requireContext()
            // Looks up each id on Dispatchers.IO. Ids whose lookup returns null are skipped, so
            // names appear only for tasks that are found, and the text is hidden when none are.
            val tomatoTaskDao = WorkWellDatabase.getDatabase(context).tomatoTaskDao
            // viewLifecycleOwner's scope is cancelled along with the view, so the UI writes after
            // the IO switch do not run once the view is gone.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val tasks = withContext(Dispatchers.IO) {
                        linkedTomatoTaskIds.mapNotNull { taskId ->
                            tomatoTaskDao.getTomatoTaskById(taskId)
                        }
                    }
                    if (tasks.isNotEmpty()) {
                        // 显示任务名称列表
                        val taskInfo = tasks.joinToString(", ") { it.name }
                        binding.tomatoStatusText.text = taskInfo
                        binding.tomatoStatusText.visibility = View.VISIBLE
                    } else {
                        binding.tomatoStatusText.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // A failed lookup prints the error and hides the status text, reaching it
                    // through _binding.
                    e.printStackTrace()
                    _binding?.tomatoStatusText?.visibility = View.GONE
                }
            }
        } else {
            // With no linked ids, the text is hidden without querying the database.
            binding.tomatoStatusText.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears _binding so the views can be released; any code that runs later must check
        // _binding rather than binding.
        _binding = null
    }
}

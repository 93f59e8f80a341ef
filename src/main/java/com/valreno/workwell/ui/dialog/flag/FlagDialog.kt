/*
 * A bottom sheet that creates or edits a Flag from a title, a description, a start and end day,
 * and linked tasks and study plans. Preset chips and a Material date picker write into startDate
 * and endDate, and FlagLinkTaskDialog writes into the two linked lists; saveFlag later reads all
 * of them back. In edit mode, loadExistingFlag fills these fields first and loads the linked items
 * from the database on the IO dispatcher. saveFlag checks the input, builds a new Flag or a copy
 * of existingFlag, passes it to onFlagCreated and dismisses; no database write happens in this
 * class.
 */
package com.valreno.workwell.ui.dialog.flag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.DialogCreateFlagBinding
import com.valreno.workwell.model.PresetOption
import com.valreno.workwell.ui.adapter.PresetOptionAdapter
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A null existingFlag means create mode, and a non-null one means edit mode; onFlagCreated
 * receives the built flag in both modes.
 */
class FlagDialog(
    private val existingFlag: Flag? = null,
    private val onFlagCreated: (Flag) -> Unit = {}
) : BottomSheetDialogFragment() {

    private var _binding: DialogCreateFlagBinding? = null
    // Valid only between onCreateView and onDestroyView; reading it outside that window throws a
    // NullPointerException.
    private val binding get() = _binding!!

    // The working selection for the sheet; link dialog results replace these lists entirely, and
    // saveFlag stores only their ids.
    private val linkedTasks = mutableListOf<Task>()
    private val linkedStudyPlans = mutableListOf<StudyPlan>()
    // Local-midnight epoch millis, or null until the user picks a date or preset; if both are
    // still null at save time, defaults are used.
    private var startDate: Long? = null
    private var endDate: Long? = null
    // A getter, so each access builds a fresh formatter from the string resource and the default
    // locale; it needs the fragment to be attached.
    private val dateFormat
        get() = SimpleDateFormat(getString(R.string.date_format_yyyy_m_d), Locale.getDefault())

    private lateinit var presetAdapter: PresetOptionAdapter

    companion object {
        /**
         * Checked against the trimmed title, so surrounding spaces don't count toward the 50.
         */
        private const val TITLE_MAX_LENGTH = 50
        private const val DEFAULT_DAYS = 30
    }

    // Each option pairs a day count with its label; tapping one goes through setPresetDays, which
    // sets start to today and end to today plus that many days.
    private fun getPresetOptions(): List<PresetOption> = listOf(
        PresetOption(7, getString(R.string.flag_preset_7_days)),
        PresetOption(15, getString(R.string.flag_preset_15_days)),
        PresetOption(30, getString(R.string.flag_preset_30_days)),
        PresetOption(60, getString(R.string.flag_preset_60_days)),
        PresetOption(90, getString(R.string.flag_preset_90_days)),
        PresetOption(180, getString(R.string.flag_preset_180_days))
    )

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
        _binding = DialogCreateFlagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Pan mode moves the window so the focused field stays visible instead of resizing the
        // sheet, which setupBottomSheetBehavior gives a fixed height.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupPresetOptions must run before any date picker can open, because the picker callback
        // uses the lateinit presetAdapter.
        setupBottomSheetBehavior()
        setupPresetOptions()
        setupClickListeners()
        setupTitleHint()

        // 设置软键盘模式
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Edit mode copies the flag into the fields; create mode shows prompt text in both date
        // fields while the dates stay null.
        existingFlag?.let { loadExistingFlag(it) } ?: run {
            // 新建模式时显示选择日期提示
            binding.startDateText.text = getString(R.string.flag_start_select_date)
            binding.endDateText.text = getString(R.string.flag_end_select_date)
        }
    }

    private fun setupBottomSheetBehavior() {
        // Returns without changes if the dialog isn't a BottomSheetDialog or the Material sheet
        // container can't be found.
        val bottomSheet = dialog as? BottomSheetDialog ?: return
        val sheet = bottomSheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)

        // 设置固定的85%屏幕高度
        val displayMetrics = resources.displayMetrics
        // For example, a 2400 px tall display gives a 2040 px sheet.
        val fixedHeight = (displayMetrics.heightPixels * 0.85).toInt()

        val layoutParams = sheet.layoutParams
        layoutParams.height = fixedHeight
        sheet.layoutParams = layoutParams

        // With peekHeight equal to the full height, the collapsed state still shows the whole
        // sheet.
        behavior.apply {
            maxHeight = fixedHeight
            peekHeight = fixedHeight // 设置peekHeight为固定高度
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = false

            // 启用滑动功能
            isDraggable = true
        }
    }

    private fun setupPresetOptions() {
        presetAdapter = PresetOptionAdapter { option ->
            setPresetDays(option.days)
        }

        binding.presetOptionsRecyclerView.apply {
            adapter = presetAdapter
        }

        presetAdapter.submitList(getPresetOptions())
    }

    private fun setupClickListeners() {
        // Both link cards open FlagLinkTaskDialog and differ only in the LinkType they pass.
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.saveButton.setOnClickListener { saveFlag() }

        // 时间选择
        binding.startDateText.setOnClickListener { showDatePicker(true) }
        binding.endDateText.setOnClickListener { showDatePicker(false) }
        // Tapping anywhere else in the date row opens the start-date picker.
        binding.dateRangeLayout.setOnClickListener {
            showDatePicker(true)
        }

        // 关联选择
        binding.todoCard.setOnClickListener { showLinkDialog(FlagLinkTaskDialog.LinkType.TODO_LIST) }
        binding.studyPlanCard.setOnClickListener { showLinkDialog(FlagLinkTaskDialog.LinkType.STUDY_PLAN) }
    }

    private fun setupTitleHint() {
        // The hint becomes the label plus a red asterisk.
        val hintText = getString(R.string.flag_title_label)
        val asteriskText = " *"
        val fullText = hintText + asteriskText

        val spannableString = android.text.SpannableString(fullText)

        // 将*设置为红色
        spannableString.setSpan(
            android.text.style.ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.error_color)
            ),
            hintText.length + 1, // 从空格后开始
            fullText.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.titleInputLayout.hint = spannableString
    }

    private fun loadExistingFlag(flag: Flag) {

        binding.dialogTitle.text = getString(R.string.edit_flag)
        binding.titleEdit.setText(flag.title)
        binding.descriptionEdit.setText(flag.description)

        // 设置时间
        startDate = flag.startDate
        endDate = flag.endDate

        // Stored flags always have both dates, so edit mode shows them at once, and saving keeps
        // them unless the user changes them.
        binding.startDateText.text = dateFormat.format(Date(flag.startDate))
        binding.endDateText.text = dateFormat.format(Date(flag.endDate))

        loadLinkedProjects(flag)
    }

    private fun loadLinkedProjects(flag: Flag) {
        // Runs in the fragment's lifecycleScope; ids are fetched one at a time, and ids that
        // return null are skipped, so those links are dropped on the next save.
        lifecycleScope.launch {
            try {
                // 加载关联的任务
                flag.linkedTaskListIds.forEach { taskId ->
                    val taskDao = WorkWellDatabase.getDatabase(requireContext()).taskDao
                    // Only the lookup runs on IO; execution resumes on the main thread before the
                    // list is changed, so the lists are only touched there.
                    val task = withContext(Dispatchers.IO) { taskDao.getTaskById(taskId) }
                    task?.let { linkedTasks.add(it) }
                }

                // 加载关联的学习计划
                flag.linkedStudyPlanIds.forEach { planId ->
                    val studyPlanDao = WorkWellDatabase.getDatabase(requireContext()).studyPlanDao
                    val studyPlan = withContext(Dispatchers.IO) { studyPlanDao.getStudyPlanById(planId) }
                    studyPlan?.let { linkedStudyPlans.add(it) }
                }

                // 更新UI显示
                updateLinkedTaskUI()
                updateLinkedStudyPlanUI()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun saveFlag() {
        // Null text becomes an empty string, so it is caught by the empty check.
        val title = binding.titleEdit.text?.toString()?.trim() ?: ""
        if (title.isEmpty()) {
            ToastUtils.showToast(getString(R.string.flag_error_title_empty))
            return
        }

        if (title.length > TITLE_MAX_LENGTH) {
            ToastUtils.showToast(getString(R.string.flag_error_title_too_long))
            return
        }

        val description = binding.descriptionEdit.text?.toString()?.trim() ?: ""

        // 处理时间
        val currentStartDate = startDate
        // Exactly one date set is rejected; both set or both unset go ahead.
        val currentEndDate = endDate

        // 如果只设置了一个时间，则不允许保存
        if ((currentStartDate != null && currentEndDate == null) || (currentStartDate == null && currentEndDate != null)) {
            ToastUtils.showToast(getString(R.string.flag_error_both_dates_required))
            return
        }

        // 如果两个时间都设置了，需要验证结束时间不能早于开始时间
        if (currentStartDate != null && currentEndDate != null && currentEndDate < currentStartDate) {
            // Equal dates pass, so a flag can cover a single day.
            ToastUtils.showToast(getString(R.string.flag_error_end_before_start))
            return
        }

        // 设置最终时间（如果都未设置，使用默认值）
        val finalStartDate = if (currentStartDate != null && currentEndDate != null) {
            // 用户设置了时间，使用用户设置的值
            currentStartDate
        } else {
            // 用户未设置时间，使用默认开始时间（今天的00:00:00）
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            cal.timeInMillis
        }

        // Both set means the user's values are used; otherwise both are null and the range becomes
        // today at local 00:00 through 30 days later at 00:00.
        val finalEndDate = if (currentStartDate != null && currentEndDate != null) {
            // 用户设置了时间，使用用户设置的值
            currentEndDate
        } else {
            // 用户未设置时间，使用默认结束时间（开始时间+30天）
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Calendar.DATE arithmetic carries over month and year ends.
            cal.add(Calendar.DATE, DEFAULT_DAYS) // 30天后
            cal.timeInMillis
        }

        // Editing keeps every field of existingFlag not listed here and refreshes updatedAt. A
        // new flag takes the constructor defaults for the rest.
        val flag = existingFlag?.copy(
            title = title,
            description = description,
            linkedTaskListIds = linkedTasks.map { it.id },
            linkedStudyPlanIds = linkedStudyPlans.map { it.id },
            startDate = finalStartDate,
            endDate = finalEndDate,
            updatedAt = System.currentTimeMillis()
        ) ?: Flag(
            title = title,
            description = description,
            linkedTaskListIds = linkedTasks.map { it.id },
            linkedStudyPlanIds = linkedStudyPlans.map { it.id },
            startDate = finalStartDate,
            endDate = finalEndDate
        )

        // The caller decides what happens to the flag; the sheet closes right after handing it
        // over.
        onFlagCreated(flag)
        dismiss()
    }

    // The start is today at local midnight and the end is that same instant moved forward by the
    // given number of days, so 7 gives a span of exactly one week.
    private fun setPresetDays(days: Int) {
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        startDate = cal.timeInMillis
        binding.startDateText.text = dateFormat.format(cal.time)

        cal.add(Calendar.DATE, days)
        endDate = cal.timeInMillis
        binding.endDateText.text = dateFormat.format(cal.time)
    }

    private fun showDatePicker(isStart: Boolean) {
        val currentValue = if (isStart) startDate else endDate
        // With no stored value, the calendar stays at now, so the picker opens on today.
        val local = Calendar.getInstance().apply { currentValue?.let { timeInMillis = it } }
        // The picker works in UTC, so the local calendar day is passed as UTC midnight.
        val selection = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear() resets the hour, minute and second, so the selection is exactly 00:00 UTC on
            // that date.
            clear()
            set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis

        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(selection)
            .build()

        // The picker returns UTC midnight of the chosen day; its year, month and day are rebuilt
        // as local midnight. In UTC+8, for example, the stored value falls at 16:00 UTC on the
        // previous day but shows the chosen date.
        picker.addOnPositiveButtonClickListener { millis ->
            // 选择具体日期时，取消预设选中状态
            presetAdapter.clearSelection()

            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
            val cal = Calendar.getInstance().apply {
                clear()
                set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
            }

            // Only one end changes per pick; whether end comes before start is checked in
            // saveFlag, not here.
            if (isStart) {
                startDate = cal.timeInMillis
                binding.startDateText.text = dateFormat.format(cal.time)
            } else {
                endDate = cal.timeInMillis
                binding.endDateText.text = dateFormat.format(cal.time)
            }
        }

        picker.show(parentFragmentManager, "DatePicker")
    }

    private fun showLinkDialog(type: FlagLinkTaskDialog.LinkType) {
        // The ids currently held for that link type are passed to the link dialog.
        val existingIds = when (type) {
            FlagLinkTaskDialog.LinkType.TODO_LIST -> linkedTasks.map { it.id }.toSet()
            FlagLinkTaskDialog.LinkType.STUDY_PLAN -> linkedStudyPlans.map { it.id }.toSet()
        }

        val dialog = FlagLinkTaskDialog(
            existingFlag,
            type,
            existingIds,
            { items ->
                when (type) {
                    FlagLinkTaskDialog.LinkType.TODO_LIST -> {
                        // The result replaces the whole list, and filterIsInstance drops any item
                        // that isn't the expected type.
                        linkedTasks.clear()
                        linkedTasks.addAll(items.filterIsInstance<Task>())
                        updateLinkedTaskUI()
                    }
                    FlagLinkTaskDialog.LinkType.STUDY_PLAN -> {
                        linkedStudyPlans.clear()
                        linkedStudyPlans.addAll(items.filterIsInstance<StudyPlan>())
                        updateLinkedStudyPlanUI()
                    }
                }
            },
            {
                // 两种关联类型都无需额外处理
                when (type) {
                    // The second callback does nothing for either link type.
                    FlagLinkTaskDialog.LinkType.TODO_LIST -> Unit
                    FlagLinkTaskDialog.LinkType.STUDY_PLAN -> Unit
                }
            }
        )
        dialog.show(parentFragmentManager, "FlagLinkDialog")
    }

    // Shows the linked titles joined by commas, or hides the text when nothing is linked.
    private fun updateLinkedTaskUI() {
        if (linkedTasks.isNotEmpty()) {
            binding.todoStatusText.text = linkedTasks.joinToString(", ") { it.title }
            binding.todoStatusText.visibility = View.VISIBLE
        } else {
            binding.todoStatusText.visibility = View.GONE
        }
    }

    // Same as updateLinkedTaskUI, using study plan names.
    private fun updateLinkedStudyPlanUI() {
        if (linkedStudyPlans.isNotEmpty()) {
            binding.studyPlanStatusText.text = linkedStudyPlans.joinToString(", ") { it.name }
            binding.studyPlanStatusText.visibility = View.VISIBLE
        } else {
            binding.studyPlanStatusText.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment doesn't hold the destroyed view hierarchy.
        _binding = null
    }
}

/*
 * Shows a bottom-sheet form for creating or editing a study plan with a name, description, start
 * and end dates, daily minutes and a color. The chosen dates live in startDate and endDate as
 * local-midnight epoch milliseconds. They come from an existing plan, from prefilled values, or
 * from today plus thirty days. The date pickers and the duration slider write into that state, and
 * each then refreshes the summary through updateDurationInfo. savePlan checks the same state,
 * builds a StudyPlan, passes it to onPlanCreated and closes the sheet.
 */
package com.valreno.workwell.ui.dialog.plan

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.valreno.workwell.R
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.DialogCreateStudyPlanBinding
import com.valreno.workwell.ui.adapter.ColorSelectionAdapter
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Constructor arguments are plain properties rather than fragment arguments. A non-null
 * existingPlan switches the form to edit mode, and the prefilled values are then ignored.
 */
class StudyPlanDialog(
    private val existingPlan: StudyPlan? = null,
    private val onPlanCreated: (StudyPlan) -> Unit = {},
    private val prefilledName: String? = null,
    private val prefilledStartDate: Long? = null,
    private val prefilledEndDate: Long? = null,
) : BottomSheetDialogFragment() {

    private var _binding: DialogCreateStudyPlanBinding? = null
    // Valid only between onCreateView and onDestroyView; outside that window the !! throws
    // NullPointerException.
    private val binding get() = _binding!!

    private var startDate: Long? = null
    private var endDate: Long? = null
    // The same literal is looked up in setupColorRecyclerView to preselect a swatch, so both must
    // change together.
    private var selectedColor: String = "#FF4CAF50"
    private lateinit var colorAdapter: ColorSelectionAdapter
    // Created in onViewCreated because the pattern comes from a string resource, which needs an
    // attached context.
    private lateinit var dateFormat: SimpleDateFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogCreateStudyPlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before the loading branch below, which formats every date through it.
        dateFormat = SimpleDateFormat(getString(R.string.date_format_yyyy_m_d), Locale.getDefault())

        setupBottomSheetBehavior()
        // Runs before loadExistingPlan because that method calls colorAdapter, which is lateinit
        // and only assigned here.
        setupColorRecyclerView()
        setupClickListeners()
        setupDurationSlider()
        setupRequiredFieldIndicators()

        // Adjust window to handle keyboard properly
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        if (existingPlan != null) {
            loadExistingPlan(existingPlan)
        } else {
            // Set default name if provided
            prefilledName?.let { binding.planNameEdit.setText(it) }

            // Set dates - use prefilled dates if available, otherwise defaults
            if (prefilledStartDate != null && prefilledEndDate != null) {
                // Prefilled dates are used only as a pair; if either is null, both fall back to
                // the defaults.
                startDate = prefilledStartDate
                endDate = prefilledEndDate
                binding.startDateButton.text = dateFormat.format(Date(prefilledStartDate))
                binding.endDateButton.text = dateFormat.format(Date(prefilledEndDate))
            } else {
                // With the default range, today at 00:00 and thirty days later, updateDurationInfo
                // reports 31 days because its count is inclusive.
                val today = Calendar.getInstance()
                today.set(Calendar.HOUR_OF_DAY, 0)
                today.set(Calendar.MINUTE, 0)
                today.set(Calendar.SECOND, 0)
                today.set(Calendar.MILLISECOND, 0)
                startDate = today.timeInMillis
                binding.startDateButton.text = dateFormat.format(today.time)
                // Cloned so that adding days does not move today, whose value is already stored in
                // startDate.
                val thirtyDaysLater = today.clone() as Calendar
                thirtyDaysLater.add(Calendar.DAY_OF_MONTH, 30)
                endDate = thirtyDaysLater.timeInMillis
                binding.endDateButton.text = dateFormat.format(thirtyDaysLater.time)
            }
            updateDurationInfo()
        }
    }

    private fun setupBottomSheetBehavior() {
        // Returns silently if the dialog is not a BottomSheetDialog or the sheet view is missing,
        // leaving the default sizing in place.
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        val screenHeight = resources.displayMetrics.heightPixels
        // For example, a 2000 px tall screen gives an 1800 px sheet.
        val fixedHeight = (screenHeight * 0.9).toInt() // 90% of screen height - fixed

        // Set fixed height on the bottom sheet itself
        val params = bottomSheet.layoutParams
        params.height = fixedHeight
        bottomSheet.layoutParams = params

        behavior.maxHeight = fixedHeight
        // Peek equals max, so the collapsed and expanded states show the same height.
        behavior.peekHeight = fixedHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = false
        behavior.isDraggable = true

        // Keep the bottom sheet at the fixed height while it slides or changes state
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val layoutParams = bottomSheet.layoutParams
                // The height is left alone while the sheet is hidden.
                if (layoutParams.height != fixedHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
                    layoutParams.height = fixedHeight
                    bottomSheet.layoutParams = layoutParams
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val layoutParams = bottomSheet.layoutParams
                if (layoutParams.height != fixedHeight) {
                    layoutParams.height = fixedHeight
                    bottomSheet.layoutParams = layoutParams
                }
            }
        })
    }

    private fun setupColorRecyclerView() {
        // The callback only records the hex string; savePlan reads selectedColor, not the adapter.
        colorAdapter = ColorSelectionAdapter(ColorSelectionAdapter.DEFAULT_COLORS) { color ->
            selectedColor = color
        }
        binding.colorRecyclerView.adapter = colorAdapter
        binding.colorRecyclerView.layoutManager = GridLayoutManager(requireContext(), 6)
        // If the default is not in the list, no swatch is highlighted, but selectedColor still
        // holds the default.
        ColorSelectionAdapter.DEFAULT_COLORS.indexOf("#FF4CAF50").takeIf { it >= 0 }
            ?.let { colorAdapter.setSelectedPosition(it) }
    }

    private fun setupClickListeners() {
        binding.startDateButton.setOnClickListener { showDatePicker(true) }

        binding.endDateButton.setOnClickListener { showDatePicker(false) }

        binding.saveButton.setOnClickListener { savePlan() }

        binding.cancelButton.setOnClickListener { dismiss() }
    }

    private fun setupDurationSlider() {
        // Each slider change rewrites the minutes label and recomputes the total study time.
        binding.durationSlider.addOnChangeListener { _, value, _ ->
            binding.durationValue.text = getString(R.string.minutes_format, value.toInt())
            updateDurationInfo()
        }
    }

    private fun setupRequiredFieldIndicators() {
        // Set plan name hint with red asterisk
        binding.nameInputLayout.hint = createRequiredFieldText(getString(R.string.plan_name))

        // Set start date label with red asterisk
        binding.startDateLabel.text = createRequiredFieldText(getString(R.string.start_date))

        // Set end date label with red asterisk
        binding.endDateLabel.text = createRequiredFieldText(getString(R.string.end_date))
    }

    // For "Plan name" (9 chars), the full text is "Plan name *" and the span covers index 10 to
    // 11, so only the asterisk turns red.
    private fun createRequiredFieldText(text: String): SpannableString {
        val fullText = "$text *"
        val spannable = SpannableString(fullText)
        val asteriskStart = text.length + 1 // +1 for the space
        val asteriskEnd = fullText.length

        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark)),
            asteriskStart,
            asteriskEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    private fun loadExistingPlan(plan: StudyPlan) {
        binding.dialogTitle.text = getString(R.string.edit_study_plan)
        binding.planNameEdit.setText(plan.name)
        binding.planDescriptionEdit.setText(plan.description)
        startDate = plan.startDate
        endDate = plan.endDate
        binding.startDateButton.text = dateFormat.format(Date(plan.startDate))
        binding.endDateButton.text = dateFormat.format(Date(plan.endDate))
        // The stored duration must fit the slider's range and step, since Material's Slider
        // rejects values outside them.
        binding.durationSlider.value = plan.dailyStudyDuration.toFloat()
        binding.durationValue.text = getString(R.string.minutes_format, plan.dailyStudyDuration)
        selectedColor = plan.color
        // selectedColor keeps the plan's color even when the adapter has no matching swatch.
        colorAdapter.setSelectedColor(plan.color)
        updateDurationInfo()
    }

    private fun showDatePicker(isStartDate: Boolean) {
        // A null field leaves the calendar at the current moment, so the picker opens on today.
        val currentDate = if (isStartDate) startDate else endDate
        val calendar = Calendar.getInstance()
        currentDate?.let { calendar.timeInMillis = it }
        // The picker works in UTC, so the local calendar day is passed as UTC midnight.
        val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear() zeroes the time fields, so the selection is exactly UTC midnight of the local
        // calendar day.
        utcCalendar.clear()
        utcCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(if (isStartDate) getString(R.string.start_date) else getString(R.string.end_date))
            .setSelection(utcCalendar.timeInMillis)
            .build()

        // The selection is a UTC-midnight value. Its UTC year, month and day are copied onto the
        // local calendar at 00:00, so the stored value is local midnight of the picked day.
        datePicker.addOnPositiveButtonClickListener { selection ->
            utcCalendar.timeInMillis = selection
            calendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH), utcCalendar.get(Calendar.DAY_OF_MONTH))
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            if (isStartDate) {
                startDate = calendar.timeInMillis
                binding.startDateButton.text = dateFormat.format(calendar.time)
            } else {
                endDate = calendar.timeInMillis
                binding.endDateButton.text = dateFormat.format(calendar.time)
            }
            updateDurationInfo()
        }
        // Separate tags keep the start and end pickers apart in the parent fragment manager.
        datePicker.show(parentFragmentManager, if (isStartDate) "START_DATE_PICKER" else "END_DATE_PICKER")
    }

    private fun updateDurationInfo() {
        // No summary is shown until both dates exist.
        val start = startDate ?: return
        val end = endDate ?: return

        // The summary is cleared when the end is not after the start, matching the rejection in
        // savePlan.
        if (end <= start) {
            binding.durationInfo.text = ""
            return
        }

        val startCal = Calendar.getInstance().apply { timeInMillis = start }
        val endCal = Calendar.getInstance().apply { timeInMillis = end }
        // The day count is inclusive and floors partial days: ten days apart gives 11. With the
        // slider at 45, that is 495 minutes, which is 8 h 15 min.
        val durationDays = ((endCal.timeInMillis - startCal.timeInMillis) / 86_400_000L).toInt() + 1
        val totalDuration = durationDays * binding.durationSlider.value.toInt()
        val hours = totalDuration / 60
        val minutes = totalDuration % 60

        // Both parts use hours_minutes_format, whole hours use hours_format, and anything under an
        // hour, including zero, is shown in minutes.
        val totalTimeStr = when {
            hours > 0 && minutes > 0 -> getString(R.string.hours_minutes_format, hours, minutes)
            hours > 0 -> getString(R.string.hours_format, hours)
            else -> getString(R.string.minutes_format, totalDuration)
        }

        binding.durationInfo.text = getString(R.string.plan_duration_info, durationDays, totalTimeStr)
    }

    private fun savePlan() {
        // The name is trimmed, so a whitespace-only name is rejected as empty.
        val name = binding.planNameEdit.text?.toString()?.trim() ?: ""
        if (name.isEmpty()) {
            ToastUtils.show(getString(R.string.error_plan_name_empty))
            return
        }

        val start = startDate
        val end = endDate
        if (start == null || end == null) {
            ToastUtils.show(getString(R.string.select_start_end_date))
            return
        }

        // Equal start and end dates are rejected as well, so a plan spans at least two calendar
        // days.
        if (end <= start) {
            ToastUtils.show(getString(R.string.error_end_date_before_start))
            return
        }

        // Unlike updateDurationInfo, this count has no +1. A difference of 100 days (shown as 101)
        // passes, and 101 is refused.
        val durationDays = ((end - start) / 86_400_000L).toInt()
        if (durationDays > 100) {
            ToastUtils.show(getString(R.string.error_plan_duration_too_long))
            return
        }

        // The plan is built only from form state; existingPlan is not consulted, and every weekday
        // from 1 to 7 is always marked available.
        val plan = StudyPlan(
            name = name,
            description = binding.planDescriptionEdit.text?.toString()?.trim() ?: "",
            startDate = start,
            endDate = end,
            availableDaysOfWeek = listOf(1, 2, 3, 4, 5, 6, 7),
            dailyStudyDuration = binding.durationSlider.value.toInt(),
            color = selectedColor,
            taskType = TaskType.STUDY_PLAN
        )

        // The caller receives the plan before the sheet closes, and any storing of it happens in
        // that callback.
        onPlanCreated.invoke(plan)
        dismiss()
    }
}

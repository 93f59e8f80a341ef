/*
 * A bottom-sheet dialog that creates a new to-do task or edits `existingTask`. It collects the
 * title, description, priority, reminder time, colour, project and linked tomato tasks, then hands
 * the finished Task to `onTaskAdded` and closes. `onViewCreated` wires the project list, colour
 * grid and pickers. `onStart` sizes the sheet, fills edit-mode fields once per view (guarded by
 * `fieldsFilled`) and installs the save listener. When a reminder is set, the save goes through a
 * calendar-permission check, and `pendingTaskToSave` carries the task across the asynchronous
 * permission request. The calendar insert runs on IO and its result comes back on Main.
 */
package com.valreno.workwell.ui.dialog.todo

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.Project
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.databinding.DialogAddTaskBinding
import com.valreno.workwell.databinding.ItemColorSelectionBinding
import com.valreno.workwell.ui.adapter.ProjectTaskListCategoryAdapter
import com.valreno.workwell.ui.dialog.ProjectTagDialog
import com.valreno.workwell.ui.dialog.tomato.TomatoLinkTaskDialog
import com.valreno.workwell.utils.ToastUtils
import com.valreno.workwell.utils.maxHeight
import com.valreno.workwell.dialog.PermissionDescDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The three constructor values are not saved in arguments, which is why `onCreate` closes a
 * recreated instance. `presetReminderTime` seeds the reminder only when the fields are first
 * filled.
 */
class TaskTodoDialog(
    internal val onTaskAdded: (Task) -> Unit = {},
    internal val existingTask: Task? = null,
    private val presetReminderTime: Long? = null
) : BottomSheetDialogFragment() {

    private var _binding: DialogAddTaskBinding? = null
    // Valid only between `onCreateView` and `onDestroyView`; reading it outside that window throws
    // because `_binding` is null.
    private val binding get() = _binding!!
    // Kept so that each `onStart` can remove the callback it added last time before adding a new
    // one, so callbacks do not stack up.
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    // Null means no reminder. At save time it decides whether the calendar path runs.
    private var selectedReminderTime: Long? = null
    // Matches the first entry of `colors`, which the colour grid marks by default, so the saved
    // colour and the marked swatch agree until the user picks another.
    private var selectedColor: String = "#FF4CAF50"
    // Both null and `PROJECT_NONE_ID` are saved as a null `projectId`. The add entry is never
    // stored here.
    internal var selectedProject: Project? = null
    // Its contents are replaced in place by the edit-mode fill and by the tomato link dialog's
    // callback. The list object itself is never reassigned.
    private var linkedTomatoTaskIds = mutableListOf<Long>()
    private var permissionDialog: PermissionDescDialog? = null
    // Set only when permission must be requested, and read back by the launcher callback to finish
    // the save either way.
    private var pendingTaskToSave: Task? = null
    // Stops later `onStart` calls from refilling preset or existing values over what the user
    // typed. `onDestroyView` resets it, so a recreated view is filled again.
    private var fieldsFilled = false

    // Assigned in `setupProjectRecyclerView`, which runs in `onViewCreated` before `loadProjects`
    // uses it. Marked internal so that code elsewhere in the module can reach it.
    internal lateinit var projectTaskListCategoryAdapter: ProjectTaskListCategoryAdapter

    companion object {
        /**
         * Id of the adapter entry that opens the add-project dialog instead of being selected.
         */
        private const val PROJECT_ADD_ID = -1L
        /**
         * Id that stands for "no project"; it becomes a null `projectId` when saving.
         */
        private const val PROJECT_NONE_ID = -2L
        /**
         * Built-in projects count downward from here, so the six defaults get -100 through -105.
         */
        private const val DEFAULT_PROJECT_START_ID = -100L
        private const val PREF_PROJECTS = "projects_pref"
        private const val KEY_DEFAULTS_INSERTED = "defaults_inserted"

        /**
         * Builds the six built-in projects with localised names, each with its own icon name and
         * colour. A new list is built on every call.
         */
        fun getDefaultCategoryProjects(context: Context): List<Project> {
            return listOf(
                Project(DEFAULT_PROJECT_START_ID, context.getString(R.string.project_work), "ic_project_work", "#2196F3", true),
                Project(DEFAULT_PROJECT_START_ID - 1, context.getString(R.string.project_life), "ic_project_life", "#E91E63", true),
                Project(DEFAULT_PROJECT_START_ID - 2, context.getString(R.string.project_shopping), "ic_project_shopping", "#FF9800", true),
                Project(DEFAULT_PROJECT_START_ID - 3, context.getString(R.string.project_travel), "ic_project_travel", "#4CAF50", true),
                Project(DEFAULT_PROJECT_START_ID - 4, context.getString(R.string.project_study), "ic_project_study", "#9C27B0", true),
                Project(DEFAULT_PROJECT_START_ID - 5, context.getString(R.string.project_exercise), "ic_project_exercise", "#795548", true)
            )
        }
    }

    // Twelve ARGB colours. In the six-column grid they form two rows.
    private val colors = listOf(
        "#FF4CAF50", "#FFE91E63", "#FFFF9800", "#FF2196F3", "#FF9C27B0", "#FF795548",
        "#FFF44336", "#FF00BCD4", "#FF009688", "#FFCDDC39", "#FFFFEB3B", "#FF607D8B"
    )
    // Registered as a field initialiser because the Activity Result API requires registration
    // before the fragment is started.
    private val calendarPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionDialog?.dismiss()
        // If any permission is refused, the task is still delivered without a calendar event. An
        // empty result map falls through to the calendar branch instead.
        if (permissions.isNotEmpty() && permissions.values.any { !it }) {
            ToastUtils.showToast(getString(R.string.calendar_permission_denied))
            pendingTaskToSave?.let { task ->
                onTaskAdded(task)
                dismiss()
            }
        } else {
            // Every permission was granted, so the held task goes through the calendar insert.
            pendingTaskToSave?.let { task ->
                saveTaskWithCalendar(task)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAddTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is gone the next view must be filled again, so the fill flag is cleared
        // with it.
        _binding = null
        fieldsFilled = false
    }

    override fun onStart() {
        super.onStart()
        // The bottom-sheet view only exists once the dialog is showing, hence onStart. This call
        // also fills edit-mode fields once per view and installs the save and cancel listeners,
        // which run again on every start.
        setupBottomSheetBehavior()
        // The window belongs to the dialog, which exists at this point; this repeats the
        // soft-input mode set in `onViewCreated`.
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to exist before `loadProjects` binds the project list to it, so this
        // order matters.
        setupProjectRecyclerView()
        setupReminderUI()
        setupColorRecyclerView()
        setupTomatoLinkUI()
        setupRequiredFieldIndicators()
        loadProjects()

        // 软键盘弹出时调整布局大小
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding.taskTitleEdit.requestFocus()
        // The 300 ms delay lets the sheet attach before the keyboard is requested. `showKeyboard`
        // checks `_binding` in case the view was destroyed meanwhile.
        binding.taskTitleEdit.postDelayed(Runnable { showKeyboard() }, 300)
    }

    // Sizes the sheet, fills the fields once, and installs the save and cancel handlers. If the
    // dialog is not a BottomSheetDialog or its sheet view cannot be found, none of that happens.
    private fun setupBottomSheetBehavior() {
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)

        // 设置弹出布局高度为屏幕高度的80%
        val displayMetrics = resources.displayMetrics
        // For example, a 2400 px tall display gives 1920 px.
        val desiredHeight = (displayMetrics.heightPixels * 0.8).toInt()

        // 设置BottomSheet的高度
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = desiredHeight
        bottomSheet.layoutParams = layoutParams

        // 设置最大高度
        behavior.maxHeight = desiredHeight
        // With the peek height equal to the full height, the collapsed and expanded states look
        // the same.
        behavior.peekHeight = desiredHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = false
        behavior.isDraggable = true

        // 添加BottomSheet滑动监听器
        bottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }
        behavior.addBottomSheetCallback((object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 保持固定高度
                if (bottomSheet.layoutParams.height != desiredHeight) {
                    bottomSheet.layoutParams.height = desiredHeight
                    bottomSheet.requestLayout()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }).also { bottomSheetCallback = it })

        // 如果有预设的闹钟时间，自动设置
        presetReminderTime?.takeIf { !fieldsFilled }?.let { time ->
            selectedReminderTime = time
            updateReminderUI(time)
        }

        // 如果是编辑模式，填充现有数据
        existingTask?.takeIf { !fieldsFilled }?.let { task ->
            binding.dialogTitle.text = getString(R.string.edit_task_list_task)
            binding.taskTitleEdit.setText(task.title)
            binding.taskDescriptionEdit.setText(task.description)

            // 设置优先级
            when (task.priority) {
                Priority.LOW -> binding.priorityLow.isChecked = true
                Priority.NORMAL -> binding.priorityNormal.isChecked = true
                Priority.HIGH -> binding.priorityHigh.isChecked = true
                Priority.URGENT -> binding.priorityUrgent.isChecked = true
            }

            // 设置闹钟时间
            task.reminderTime?.let { reminderTime ->
                selectedReminderTime = reminderTime
                updateReminderUI(reminderTime)
            }

            // 设置颜色
            task.color?.let { color ->
                selectedColor = color
            }

            // 设置关联的番茄任务
            linkedTomatoTaskIds.clear()
            // The colour grid was marked in `onViewCreated`, but `selectedColor` itself is only
            // set here in edit mode.
            linkedTomatoTaskIds.addAll(task.linkedTomatoTaskIds)
            updateTomatoLinkUI()
        }

        // 确保至少有一个优先级被选中
        ensurePrioritySelection()
        // Set after both fills so that the next `onStart` skips them.
        fieldsFilled = true

        // Runs again on every `onStart`, which simply replaces the previous listener on the same
        // button.
        binding.saveButton.setOnClickListener {
            // 确保优先级被选中
            ensurePrioritySelection()

            val title = binding.taskTitleEdit.text?.toString() ?: ""
            // An empty title only shows a toast. The dialog stays open and nothing is saved.
            if (title.isNotEmpty()) {
                val description = binding.taskDescriptionEdit.text?.toString() ?: ""
                // Chips map to priorities; `priorityNormal` and any unknown id fall back to
                // NORMAL.
                val priority = when (binding.priorityChipGroup.checkedChipId) {
                    R.id.priorityLow -> Priority.LOW
                    R.id.priorityHigh -> Priority.HIGH
                    R.id.priorityUrgent -> Priority.URGENT
                    else -> Priority.NORMAL
                }

                // For example, selecting the none entry (id -2) saves the task with `projectId =
                // null`.
                val projectId = selectedProject?.id?.takeIf { it != PROJECT_NONE_ID }

                // In edit mode, `copy` keeps the id and every field not listed, such as an
                // existing `calendarEventId`. A new task relies on Task's defaults for those
                // fields.
                val updatedTask = existingTask?.copy(
                    title = title,
                    description = description,
                    priority = priority,
                    reminderTime = selectedReminderTime,
                    updatedAt = System.currentTimeMillis(),
                    projectId = projectId,
                    color = selectedColor,
                    taskType = TaskType.TODO_LIST,
                    linkedTomatoTaskIds = linkedTomatoTaskIds
                ) ?: Task(
                    title = title,
                    description = description,
                    priority = priority,
                    taskType = TaskType.TODO_LIST,
                    reminderTime = selectedReminderTime,
                    color = selectedColor,
                    linkedTomatoTaskIds = linkedTomatoTaskIds,
                    projectId = projectId
                )

                // A reminder triggers the calendar path, which delivers and dismisses on its own
                // once it finishes.
                if (selectedReminderTime != null) {
                    checkCalendarPermissionAndSave(updatedTask)
                } else {
                    onTaskAdded(updatedTask)
                    dismiss()
                }
            } else {
                ToastUtils.showToast(getString(R.string.task_add_toast))
            }
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    // With no context attached, it returns and nothing is delivered.
    private fun checkCalendarPermissionAndSave(task: Task) {
        val context = context ?: return

        val readCalendarGranted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED

        val writeCalendarGranted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED

        // Both read and write are needed, because a calendar is looked up and then an event and a
        // reminder are inserted.
        if (readCalendarGranted && writeCalendarGranted) {
            saveTaskWithCalendar(task)
        } else {
            pendingTaskToSave = task
            showPermissionDescriptionAndRequest()
        }
    }

    private fun showPermissionDescriptionAndRequest() {
        context?.let { context ->
            permissionDialog = PermissionDescDialog(context).apply {
                showDialog()
                setDescription(getString(R.string.calendar_permission_desc))
            }

            calendarPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        }
    }

    // The calendar provider is called on IO, and both outcomes finish on Main, where the callbacks
    // and `dismiss` touch the UI.
    private fun saveTaskWithCalendar(task: Task) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val calendarEventId = addEventToCalendar(task)
                withContext(Dispatchers.Main) {
                    // The id is -1 when the insert did not produce an event, and it is attached to
                    // the task as is.
                    val finalTask = task.copy(calendarEventId = calendarEventId)
                    onCalendarSaveSucceeded(this@TaskTodoDialog, calendarEventId, finalTask)
                }
            } catch (e: Exception) {
                // Reached by any exception thrown inside the try, including ones raised during the
                // main-thread handoff. The task is still delivered, without an event id.
                withContext(Dispatchers.Main) {
                    ToastUtils.showToast("添加到日历失败: ${e.message}")
                    onTaskAdded(task)
                    dismiss()
                }
            }
        }
    }

    // Returns the new event id, or -1 when there is no context, no reminder time, no usable URI
    // from the insert, or an exception.
    private fun addEventToCalendar(task: Task): Long {
        val context = context ?: return -1

        val reminderTime = task.reminderTime ?: return -1

        return try {
            val calendarValues = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, reminderTime)
                // 3,600,000 ms is one hour, so a 09:00 reminder becomes a 09:00–10:00 event.
                put(CalendarContract.Events.DTEND, reminderTime + 3600000) // 1小时后
                put(CalendarContract.Events.TITLE, task.title)
                put(CalendarContract.Events.DESCRIPTION, getString(R.string.calendar_event_description))
                // This looks up the calendar on the calling IO thread before the event is
                // inserted.
                put(CalendarContract.Events.CALENDAR_ID, getDefaultCalendarId(context))
                put(CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().id)
                put(CalendarContract.Events.HAS_ALARM, 1)
            }

            val uri = context.contentResolver.insert(
                CalendarContract.Events.CONTENT_URI,
                calendarValues
            )

            // The provider returns the new row's URI, whose last segment is the event id.
            val eventId = uri?.lastPathSegment?.toLongOrNull() ?: -1

            // A reminder row needs an existing event to point to, so it is skipped when the insert
            // failed.
            if (eventId != -1L) {
                val reminderValues = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, eventId)
                    // The alert fires 15 minutes before `DTSTART`, for example at 08:45 for a
                    // 09:00 reminder.
                    put(CalendarContract.Reminders.MINUTES, 15) // 提前15分钟提醒
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                context.contentResolver.insert(
                    CalendarContract.Reminders.CONTENT_URI,
                    reminderValues
                )
            }

            eventId
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    // Returns the visible calendar with the lowest `_ID`. When the query returns null or no rows,
    // it falls back to 1.
    private fun getDefaultCalendarId(context: Context): Long {
        val projection = arrayOf(CalendarContract.Calendars._ID)
        val selection =
            "${CalendarContract.Calendars.VISIBLE} = 1"

        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            selection,
            null,
            "${CalendarContract.Calendars._ID} ASC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(0)
            }
        }

        return 1L
    }
    private fun showKeyboard() {
        // The delayed call can arrive after `onDestroyView`, when there is no field left to focus.
        if (_binding == null) return
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.showSoftInput(binding.taskTitleEdit, android.view.inputmethod.InputMethodManager.SHOW_FORCED)
    }

    private fun setupRequiredFieldIndicators() {
        binding.titleInputLayout.hint = createRequiredFieldText(getString(R.string.task_title))
    }

    // For "Title", the result is "Title *": `asteriskStart` is 5 + 1 = 6 and `asteriskEnd` is 7,
    // so only the asterisk turns red.
    private fun createRequiredFieldText(text: String): SpannableString {
        val spannable = SpannableString("$text *")
        val asteriskStart = text.length + 1
        val asteriskEnd = spannable.length
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.holo_red_dark
                )
            ),
            asteriskStart,
            asteriskEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun ensurePrioritySelection() {
        // -1 is the chip group's value when no chip is checked; NORMAL then becomes the selection.
        if (binding.priorityChipGroup.checkedChipId == -1) {
            binding.priorityNormal.isChecked = true
        }
    }

    private fun loadProjects() {
        // This is called on first view creation and again after a project is added.
        bindProjectList(this, WorkWellDatabase.getDatabase(requireContext()).projectDao, context)
    }

    private fun setupProjectRecyclerView() {
        projectTaskListCategoryAdapter = ProjectTaskListCategoryAdapter(
            onProjectSelected = { project ->
                if (project?.id == PROJECT_ADD_ID) {
                    showAddProjectDialog()
                } else {
                    selectedProject = project
                }
            },
            onProjectDelete = { project ->
                deleteProject(project)
            }
        )

        binding.projectRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = projectTaskListCategoryAdapter
        }
    }

    /**
     * A long press deletes immediately on IO. The shown list follows the database; selectedProject
     * is left as it is.
     */
    private fun deleteProject(project: Project) {
        val context = context ?: return

        CoroutineScope(Dispatchers.IO).launch {
            WorkWellDatabase.getDatabase(context).projectDao.deleteProject(project)
        }
    }

    private fun showAddProjectDialog() {
        // After a project is added the list is reloaded, but the new project is not selected.
        ProjectTagDialog(
            onProjectAdded = { _ ->
                loadProjects()
            }
        ).show(parentFragmentManager, "AddProjectDialog")
    }

    private fun setupReminderUI() {
        binding.addReminderButton.setOnClickListener {
            showDateTimePicker()
        }

        // Undoes what `updateReminderUI` shows and clears the time, so a save afterwards skips the
        // calendar path.
        binding.clearReminderButton.setOnClickListener {
            selectedReminderTime = null
            binding.reminderTimeText.text = getString(R.string.reminder_not_set)
            binding.reminderTimeText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_secondary
                )
            )
            binding.clearReminderButton.visibility = View.GONE
        }
    }


    private fun showDateTimePicker() {
        val calendar = Calendar.getInstance()
        // Without a chosen time, the picker opens on today.
        if (selectedReminderTime != null) {
            calendar.timeInMillis = selectedReminderTime ?: System.currentTimeMillis()
        }
        // The picker works in UTC, so the local calendar day is passed as UTC midnight.
        val utcDay = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
        utcDay.clear()
        // Taking the local year, month and day matters: at 01:00 in UTC+8 the UTC instant is still
        // the previous day, and the picker would show yesterday.
        utcDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.select_reminder_date))
            .setSelection(utcDay.timeInMillis)
            .build()

        // The selection is UTC midnight of the picked day in milliseconds, which `showTimePicker`
        // converts back.
        datePicker.addOnPositiveButtonClickListener { selection ->
            showTimePicker(selection)
        }
        datePicker.show(parentFragmentManager, "DATE_PICKER")
    }

    private fun setupColorRecyclerView() {
        // Tapping a swatch only updates `selectedColor`; `setSelectedPosition` below changes the
        // mark without calling this.
        val adapter = ColorAdapter(colors) { color ->
            selectedColor = color
        }
        binding.colorRecyclerView.adapter = adapter
        // Six columns lay the twelve colours out in two rows.
        binding.colorRecyclerView.layoutManager = GridLayoutManager(requireContext(), 6)

        // Green is the first entry of colors, so position 0 is marked.
        val defaultIndex = colors.indexOf("#FF4CAF50")
        if (defaultIndex >= 0) {
            adapter.setSelectedPosition(defaultIndex)
        }

        // In edit mode the task's colour replaces the default mark. A colour not in the list
        // leaves green marked.
        existingTask?.color?.let { color ->
            val index = colors.indexOf(color)
            if (index >= 0) {
                adapter.setSelectedPosition(index)
            }
        }
    }

    // Turns the picker's UTC-midnight selection into local midnight of the same calendar day, then
    // adds the chosen hour and minute.
    private fun showTimePicker(selectedDate: Long) {
        val calendar = Calendar.getInstance()
        val utcDate = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply { timeInMillis = selectedDate }
        // `clear` zeroes the time fields, so the time picker always opens at 00:00.
        calendar.clear()
        calendar.set(utcDate.get(Calendar.YEAR), utcDate.get(Calendar.MONTH), utcDate.get(Calendar.DAY_OF_MONTH))

        val timePicker = MaterialTimePicker.Builder()
            .setTitleText(getString(R.string.select_reminder_time))
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .build()

        timePicker.addOnPositiveButtonClickListener {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
            calendar.set(Calendar.MINUTE, timePicker.minute)
            // Milliseconds were already zeroed by `clear`, so the stored time falls on a whole
            // minute.
            calendar.set(Calendar.SECOND, 0)
            selectedReminderTime = calendar.timeInMillis
            updateReminderUI(calendar.timeInMillis)
        }
        timePicker.show(parentFragmentManager, "TIME_PICKER")
    }

    private fun updateReminderUI(timeInMillis: Long) {
        // Formats in the device's default time zone, for example "2030-01-05 09:30" style output.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        binding.reminderTimeText.text = dateFormat.format(Date(timeInMillis))
        binding.reminderTimeText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_primary
            )
        )
        binding.clearReminderButton.visibility = View.VISIBLE
    }

    private fun setupTomatoLinkUI() {
        binding.tomatoCard.setOnClickListener {
            showTomatoLinkDialog()
        }
    }

    private fun showTomatoLinkDialog() {
        // The link dialog receives a snapshot set; its callback replaces the shared list's
        // contents and refreshes the label.
        val dialog = TomatoLinkTaskDialog(
            currentTask = existingTask,
            selectedIds = linkedTomatoTaskIds.toSet(),
            onSelectionChanged = { selectedIds ->
                linkedTomatoTaskIds.clear()
                linkedTomatoTaskIds.addAll(selectedIds)
                updateTomatoLinkUI()
            },
            onCreateNew = {

            }
        )
        dialog.show(parentFragmentManager, "TomatoLinkDialog")
    }

    private fun updateTomatoLinkUI() {
        // The count shown is the number of rows the lookup returns, which can differ from the
        // number of stored ids.
        if (linkedTomatoTaskIds.isNotEmpty()) {
            val context = requireContext()
            val database = WorkWellDatabase.getDatabase(context)
            val tomatoTaskDao = database.tomatoTaskDao

            // Runs in the fragment's lifecycle scope, so the lookup is tied to the fragment rather
            // than to the dialog's view.
            lifecycleScope.launch {
                val tasks = tomatoTaskDao.getTomatoTasksByIds(linkedTomatoTaskIds)
                binding.tomatoStatusText.visibility = View.VISIBLE
                binding.tomatoStatusText.text = "已关联 ${tasks.size} 个番茄任务"
            }
        } else {
            // With no links, the status line is hidden.
            binding.tomatoStatusText.visibility = View.GONE
        }
    }

    // ColorAdapter 内部类
    inner class ColorAdapter(
        private val colors: List<String>,
        private val onColorSelected: (String) -> Unit
    ) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
        /**
         * Zero matches the default green at the head of `colors`.
         */
        private var selectedPosition = 0

        /**
         * The holder keeps the item binding so that `onBindViewHolder` can reach the swatch and
         * check icon.
         */
        inner class ColorViewHolder(val binding: ItemColorSelectionBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            val binding = ItemColorSelectionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ColorViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val color = colors[position]
            (holder.binding.colorView.background as GradientDrawable).setColor(Color.parseColor(color))

            // The selected swatch is fully opaque with a check; the others are dimmed to 60 %
            // alpha.
            if (position == selectedPosition) {
                holder.binding.colorView.alpha = 1.0f
                holder.binding.checkIcon.visibility = View.VISIBLE
            } else {
                holder.binding.colorView.alpha = 0.6f
                holder.binding.checkIcon.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                val oldPosition = selectedPosition
                // `adapterPosition` gives the holder's current position, and both the old and new
                // items are rebound to move the check.
                selectedPosition = holder.adapterPosition
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                // The colour string is the one captured when this holder was bound.
                onColorSelected(color)
            }
        }

        override fun getItemCount() = colors.size

        /**
         * Used by the dialog to mark the default and the existing task's colour. It rebinds the
         * old and new items but does not report the colour.
         */
        fun setSelectedPosition(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }
}

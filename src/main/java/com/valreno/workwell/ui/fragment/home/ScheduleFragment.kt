/*
 * Hosts a two-page ViewPager2, with the view-mode page at index 0 and the calendar-mode page at
 * index 1, under one month header with previous, next and today buttons. The pages report back
 * through the callback interface this fragment implements. A month change updates currentCalendar,
 * then redraws the header with updateMonthText, then pushes the month to both pages with
 * notifyFragmentsUpdate. Incoming Calendar objects are stored as clones. Add and edit requests
 * open a TaskTodoDialog whose result is written through TaskViewModel.
 */
package com.valreno.workwell.ui.fragment.home

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.databinding.FragmentScheduleBinding
import com.valreno.workwell.ui.activity.me.CalendarSettingActivity
import com.valreno.workwell.ui.adapter.SchedulePagerAdapter
import com.valreno.workwell.ui.dialog.todo.TaskTodoDialog
import com.valreno.workwell.ui.fragment.schedule.ScheduleFragmentCallback
import com.valreno.workwell.ui.viewmodel.TaskViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Schedule screen with a view-mode tab and a calendar-mode tab that share one month header.
 */
class ScheduleFragment : Fragment(), ScheduleFragmentCallback {

    private var _binding: FragmentScheduleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    private lateinit var taskViewModel: TaskViewModel
    private lateinit var pagerAdapter: SchedulePagerAdapter
    /**
     * Kept in a field so onDestroyView can detach it.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    // Month shown in the header, shared by both tabs
    private var currentCalendar: Calendar = Calendar.getInstance()

    // Selected date kept separately for each tab
    private var selectedDateViewMode: Calendar = Calendar.getInstance()
    private var selectedDateCalendarMode: Calendar = Calendar.getInstance()

    /**
     * Lazy because getString needs an attached context; it is first used in onViewCreated.
     */
    private val dateFormat by lazy {
        SimpleDateFormat(getString(R.string.date_format_month_year), Locale.getDefault())
    }

    /**
     * Stores a copy, but hands the caller's own instance to the calendar-mode page.
     */
    override fun updateSelectedDateCalendarMode(calendar: Calendar) {
        selectedDateCalendarMode = calendar.clone() as Calendar
        val calendarModeFragment = pagerAdapter.getCalendarModeFragment()
        calendarModeFragment.setSelectedDate(calendar)
    }

    override fun updateSelectedDateViewMode(calendar: Calendar) {
        selectedDateViewMode = calendar.clone() as Calendar
    }

    /**
     * A copy is stored, so later changes the caller makes to its Calendar do not shift the header.
     */
    override fun updateCurrentMonth(calendar: Calendar) {
        currentCalendar = calendar.clone() as Calendar
        updateMonthText()
        notifyFragmentsUpdate()
    }

    /**
     * Returns a copy, so a caller that adds months cannot change the header without calling
     * updateCurrentMonth.
     */
    override fun getCurrentMonth(): Calendar {
        return currentCalendar.clone() as Calendar
    }

    override fun switchToCalendarTabAndSelectDate(calendar: Calendar) {
        binding.viewPager.setCurrentItem(1, true)
        // Header shows the first day of the selected date's month
        val firstOfMonth = calendar.clone() as Calendar
        // For example, day 17 becomes day 1 of the same month and year, with the time fields
        // unchanged.
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1)
        currentCalendar = firstOfMonth
        updateMonthText()
        selectedDateCalendarMode = calendar.clone() as Calendar
        // Besides storing the date, this also pushes it to the calendar-mode page.
        updateSelectedDateCalendarMode(calendar)
        notifyFragmentsUpdate()
    }

    /**
     * Pushes the current month to both tabs; only the visible view-mode tab animates.
     */
    private fun notifyFragmentsUpdate() {
        val viewModeFragment = pagerAdapter.getViewModeFragment()
        val calendarModeFragment = pagerAdapter.getCalendarModeFragment()
        val currentItem = binding.viewPager.currentItem

        when (currentItem) {
            0 -> {
                viewModeFragment.switchMonthWithAnimation(currentCalendar)
            }
            1 -> {
                calendarModeFragment.updateCalendar(currentCalendar)
            }
        }

        if (currentItem != 0) {
            viewModeFragment.updateCalendar(currentCalendar)
        }
        if (currentItem != 1) {
            calendarModeFragment.updateCalendar(currentCalendar)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val factory = ViewModelFactory()
        // Scoped to this fragment, so the ViewModel is shared with nothing above it.
        taskViewModel = ViewModelProvider(this, factory)[TaskViewModel::class.java]

        // Must run first, because the click listeners and the posted update use the lateinit
        // pagerAdapter.
        setupViewPager()
        setupClickListeners()

        // Both selections reset to now each time the view is created, but currentCalendar is not
        // reset here, so the header keeps whatever month the fragment instance last held.
        val now = Calendar.getInstance()
        selectedDateViewMode = now.clone() as Calendar
        selectedDateCalendarMode = now.clone() as Calendar
        updateMonthText()

        // Wait until the pager has created its fragments
        binding.viewPager.post {
            notifyFragmentsUpdate()
            updateFabVisibility()
        }
    }

    private fun setupClickListeners() {
        binding.prevMonthButton.setOnClickListener {
            // Calendar.add rolls the year and clamps the day: month 0 minus one gives December of
            // the year before, and day 31 becomes the last day of a shorter month.
            currentCalendar.add(Calendar.MONTH, -1)
            updateMonthText()
            notifyFragmentsUpdate()
        }

        binding.nextMonthButton.setOnClickListener {
            currentCalendar.add(Calendar.MONTH, 1)
            updateMonthText()
            notifyFragmentsUpdate()
        }

        binding.todayButton.setOnClickListener {
            // Only the month is pushed to the pages here; the two new selected dates are stored
            // but not sent.
            val now = Calendar.getInstance()
            currentCalendar = now.clone() as Calendar
            selectedDateViewMode = now.clone() as Calendar
            selectedDateCalendarMode = now.clone() as Calendar
            updateMonthText()
            notifyFragmentsUpdate()
        }
    }

    private fun setupViewPager() {
        pagerAdapter = SchedulePagerAdapter(requireActivity())
        binding.viewPager.adapter = pagerAdapter

        // Tabs switch only by tapping, not by swiping
        binding.viewPager.isUserInputEnabled = false

        // Positions other than 0 and 1 get an empty title.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val title = when (position) {
                0 -> getString(R.string.schedule_view_mode)
                1 -> getString(R.string.schedule_calendar_mode)
                else -> ""
            }

            val spannableString = SpannableString(title)
            // Bolds the whole title; an empty title gets a zero-length span.
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tab.text = spannableString
        }

        tabLayoutMediator?.attach()

        val viewModeFragment = pagerAdapter.getViewModeFragment()
        val calendarModeFragment = pagerAdapter.getCalendarModeFragment()

        // Both pages get this fragment as their callback right after the adapter is built.
        viewModeFragment.setCallback(this)
        calendarModeFragment.setCallback(this)

        binding.fabAddTask.setOnClickListener {
            // Uses the calendar-mode selection, because the button is only shown on that page.
            showAddTaskDialogForDate(selectedDateCalendarMode)
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Fires on tab taps and on programmatic page changes alike, so the button follows
                // the shown page.
                updateFabVisibility()
            }
        })

        // false means the pager starts on the view-mode page without a scroll animation.
        binding.viewPager.setCurrentItem(0, false)
    }

    /**
     * The add button shows only on the calendar-mode tab and when enabled in the settings.
     */
    private fun updateFabVisibility() {
        val currentItem = binding.viewPager.currentItem
        // Read on every call from a static on CalendarSettingActivity, so onResume picks up a
        // change made in the settings.
        val showAddButtonSetting = CalendarSettingActivity.showAddButtonSetting
        binding.fabAddTask.visibility =
            if (currentItem == 1 && showAddButtonSetting) View.VISIBLE else View.GONE
    }

    override fun showAddTaskDialogForDate(calendar: Calendar) {
        // New tasks default to 9:00 on the chosen date
        val selectedDate = calendar.clone() as Calendar
        // For example, 15:42:10.500 on the chosen day becomes 09:00:00.000 on that day.
        selectedDate.set(Calendar.HOUR_OF_DAY, 9)
        selectedDate.set(Calendar.MINUTE, 0)
        selectedDate.set(Calendar.SECOND, 0)
        selectedDate.set(Calendar.MILLISECOND, 0)

        val dialog = TaskTodoDialog(
            onTaskAdded = { newTask ->
                taskViewModel.insertTask(newTask)
            },
            existingTask = null,
            presetReminderTime = selectedDate.timeInMillis
        )
        dialog.show(parentFragmentManager, "AddTaskDialog")
    }

    override fun showAddTaskDialog(task: Task?) {
        val dialog = TaskTodoDialog(
            onTaskAdded = { newTask ->
                if (task == null) {
                    taskViewModel.insertTask(newTask)
                } else {
                    taskViewModel.updateTask(newTask.copy(id = task.id))
                }
            },
            existingTask = task
        )
        dialog.show(parentFragmentManager, "AddTaskDialog")
    }

    private fun updateMonthText() {
        // Formatted in the default locale with the pattern read from resources.
        val dateText = dateFormat.format(currentCalendar.time)
        binding.monthYearText.text = dateText
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before the binding is dropped, so the mediator releases the tab layout and
        // pager.
        tabLayoutMediator?.detach()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the button after returning from another screen, for example the settings.
        updateFabVisibility()
    }
}

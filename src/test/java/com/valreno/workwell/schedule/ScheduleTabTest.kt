/*
 * Drives the main screen's schedule tab and its month calendar adapter under Robolectric. Data is
 * seeded through the DAOs and the screen is opened through the bottom navigation. Most checks poll
 * the main looper with waitFor, since Room answers on its own threads. Day cells are found by grid
 * index: the weekday of the month's first day gives the leading blank cells, and a day's cell
 * follows from them. Each test closes the database afterwards, so the next one starts with a new
 * instance.
 */
package com.valreno.workwell.schedule

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.google.android.material.tabs.TabLayout
import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskType
import com.valreno.workwell.data.repository.StudyPlanRepository
import com.valreno.workwell.ui.adapter.calendar.MonthCalendarAdapter
import com.valreno.workwell.ui.fragment.home.ScheduleFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ScheduleTabTest {

    @After
    fun tearDown() = closeDatabase()

    /**
     * Returns a time in the current month at the given day and hour, with smaller fields zeroed.
     * For example, dayAt(15, 9) is the 15th of this month at 09:00:00.000 local time, and a day
     * past the month's length rolls into the next month.
     */
    private fun dayAt(day: Int, hour: Int): Long = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Opens an entry by kind and checks which dialog came up, then closes it. */
    private fun FragmentActivity.opens(cell: View, title: String, tag: String, field: Int, shows: String) {
        // Finds the cell's task slot whose text equals the title; first throws when no slot
        // matches.
        val taskView = listOf(R.id.task1, R.id.task2, R.id.task3).map { cell.findViewById<TextView>(it) }
            .first { it.text.toString() == title }
        taskView.performClick()
        val dialog = dialogView(tag)
        // Moves the looper clock on 400 ms, so delayed posts from the dialog run before the field
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the task dialogs' keyboard call
        waitFor { dialog.findViewById<TextView>(field).text.toString() == shows }
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dismiss()
        // Waits until the dialog is gone, so a later lookup by the same tag cannot find this one.
        waitFor { supportFragmentManager.findFragmentByTag(tag) == null }
    }

    @Test
    fun scheduleShowsEachKindOnItsDayOpensItByKindAndAddsATaskOnADate() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Seeds one entry of each kind for today: a study plan task, a plain task at 06:00 and a
        // check-in item. The plan runs from today's midnight for five days.
        runBlocking {
            val db = database()
            val plans = StudyPlanRepository(db.studyPlanDao, db.studyPlanTaskDao, db.taskDao)
            val planId = plans.insertPlan(StudyPlan(name = "Exam prep", startDate = dayAt(today, 0), endDate = dayAt(today, 0) + 5 * 86_400_000L))
            plans.insertTask(StudyPlanTask(planId = planId, name = "Read chapter 1", estimatedDuration = 30, assignedDate = dayAt(today, 0)))
            db.taskDao.insertTask(Task(title = "Dentist", reminderTime = dayAt(today, 6)))
            db.checkInItemDao.insertItem(CheckInItem(name = "Water", icon = "💧"))
        }

        val (activity, fragment) = openTab<ScheduleFragment>(R.id.nav_schedule)
        val months = fragment.requireView().findViewById<RecyclerView>(R.id.monthPagerRecyclerView)
        // The test takes row 12 of the month pager as the current month.
        val days = months.row(12).findViewById<RecyclerView>(R.id.monthRecyclerView)
        // Calendar numbers Sunday as 1, which gives 0 to 6 leading cells for a grid starting on
        // Sunday; if the 1st is a Wednesday (4), firstCell is 3 and day 10 sits at cell 3 + 10 - 1
        // = 12.
        val firstCell = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK) - 1
        // This is a lambda, so each read fetches the cell again after the grid rebinds it.
        val todayCell = { days.row(firstCell + today - 1) }
        val shown = { listOf(R.id.task1, R.id.task2, R.id.task3).map { todayCell().findViewById<TextView>(it) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }.toSet() }
        // The check-in shows as its icon, a space and its name.
        waitFor { shown() == setOf("Read chapter 1", "Dentist", "💧 Water") }
        // Today's teal number sits in a ring, not on a filled teal circle.
        assertEquals(Color.TRANSPARENT, (todayCell().findViewById<TextView>(R.id.dayText).background as GradientDrawable).color!!.defaultColor)

        // Each kind opens its own dialog with its name already filled in.
        activity.opens(todayCell(), "💧 Water", "CheckInActionDialog", R.id.itemName, "Water")
        activity.opens(todayCell(), "Read chapter 1", "EditStudyPlanTaskDialog", R.id.taskNameEdit, "Read chapter 1")
        activity.opens(todayCell(), "Dentist", "AddTaskDialog", R.id.taskTitleEdit, "Dentist")

        // The calendar tab lists the same day's entries.
        fragment.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // (Its page is made when first shown.)
        waitFor { fragment.requireView().findViewById<RecyclerView>(R.id.tasksRecyclerView)?.adapter?.itemCount == 3 }

        // A tap on another day of the month adds a task there at 9:00.
        fragment.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        // This stays in the current month, since every month has at least 28 days: today 27 gives
        // 28, and today 28 or later wraps to day 1.
        val otherDay = if (today < 28) today + 1 else 1
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        days.row(firstCell + otherDay - 1).performClick()
        val dialog = activity.dialogView("AddTaskDialog")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the task dialogs' keyboard call
        dialog.findViewById<EditText>(R.id.taskTitleEdit).setText("Team meeting")
        dialog.findViewById<View>(R.id.saveButton).performClick()
        // The save is polled for, since it reaches the database only after the looper runs.
        waitFor { runBlocking { database().taskDao.getTasksByType(TaskType.TODO_LIST) }.any { it.title == "Team meeting" } }
        val added = runBlocking { database().taskDao.getTasksByType(TaskType.TODO_LIST) }.single { it.title == "Team meeting" }
        // A tap on a date gives a reminder at 09:00 on that day.
        assertEquals(dayAt(otherDay, 9), added.reminderTime)
    }

    @Test
    fun afterTheScreenIsRecreatedTheMonthButtonsAndADayTapStillReachTheGrid() {
        // Marks the privacy dialog as seen, so the main screen starts without it.
        PreferencesHelper.putBoolean("privacyDialog", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.bottomNavigation.setSelectedItemId(R.id.nav_schedule)
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate() // as after a rotation
        val activity = controller.get()
        // The recreated activity is a new object, so the tab is selected again on it.
        activity.binding.bottomNavigation.setSelectedItemId(R.id.nav_schedule)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().single()
        waitFor { fragment.view?.isShown == true }
        val months = fragment.requireView().findViewById<RecyclerView>(R.id.monthPagerRecyclerView)
        // Gives the index of the fully shown month page, or NO_POSITION before layout.
        val monthShown = { (months.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
        waitFor { monthShown() != RecyclerView.NO_POSITION }
        val before = monthShown()

        // The next-month button moves the restored grid on.
        fragment.requireView().findViewById<View>(R.id.nextMonthButton).performClick()
        waitFor { monthShown() == before + 1 }
        // A day tap reaches the schedule screen, which opens the add dialog for that day.
        fragment.requireView().findViewById<View>(R.id.todayButton).performClick()
        // The today button scrolls back to the month shown at first.
        waitFor { monthShown() == before }
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        months.row(before).findViewById<RecyclerView>(R.id.monthRecyclerView).row(20).performClick()
        // Waits for the add dialog, and fails on timeout if the day tap never reached it.
        activity.dialogView("AddTaskDialog")
    }

    @Test
    fun newTasksShowWhenTheCellHeightChangesInTheSameFrame() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The adapter runs alone in a bare activity, with one month and a no-op day callback.
        val adapter = MonthCalendarAdapter(onDateClick = {})
        val months = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(months)
        adapter.submitMonths(listOf(Calendar.getInstance()))
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val firstCell = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK) - 1
        val days = months.row(0).findViewById<RecyclerView>(R.id.monthRecyclerView)
        // Binds today's cell before the changes, so they update a cell already on screen.
        days.row(firstCell + today - 1)

        // As a resize and a task load reach the schedule's month grid before its next layout.
        adapter.setCellHeight(120)
        // Both changes come before any layout pass runs.
        adapter.updateTasks(listOf(Task(title = "Dentist", reminderTime = dayAt(today, 6))))
        waitFor { days.row(firstCell + today - 1).findViewById<TextView>(R.id.task1).text.toString() == "Dentist" }
    }

    @Test
    fun leavingWhileTheCalendarTabReadsATappedDayDoesNotCrash() {
        // One check-in item, so the calendar tab's list holds exactly one entry.
        runBlocking { database().checkInItemDao.insertItem(CheckInItem(name = "Water", icon = "💧")) }
        PreferencesHelper.putBoolean("privacyDialog", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.bottomNavigation.setSelectedItemId(R.id.nav_schedule)
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().single()
        waitFor { fragment.view?.isShown == true }
        fragment.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { fragment.requireView().findViewById<RecyclerView>(R.id.tasksRecyclerView)?.adapter?.itemCount == 1 }

        // Today is tapped, and the screen is left before its check-in records come back.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val firstCell = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK) - 1
        // The calendar tab's grid for the current month, taken as row 12 as in the first test.
        val days = fragment.requireView().findViewById<RecyclerView>(R.id.calendarListRecyclerView).row(12)
            .findViewById<RecyclerView>(R.id.monthRecyclerView)
        days.row(firstCell + today - 1).performClick()
        // destroy() alone: pause() and stop() would run the main looper, and the records with it.
        controller.destroy()
        // A coroutine's exception goes to the thread's handler, as it would crash the app.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Collects exceptions instead of letting them reach the previous handler.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val end = System.currentTimeMillis() + 3_000 // real time for the records query to come back
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        } finally {
            // The handler is restored in finally, so later tests keep the original one even if the
            // loop throws.
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        // Any exception raised by the late records after destroy would show up here.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

/*
 * Exercises the tasks tab of MainActivity end to end under Robolectric, against the Room database,
 * the app's dialogs and popups, and a content provider registered under the calendar authority.
 * Each test seeds rows through the DAOs and opens the tab past the privacy dialog. It then clicks,
 * long-presses, swipes or moves rows, and polls with waitFor until the list or the database shows
 * the expected state, because Room and IO work finish on other threads. Dialogs are found by their
 * fragment tags and waited on until their views exist. The database singleton is closed and
 * cleared after each test, so the next test opens its own instance. PhoneCalendar answers the
 * save's calendar query and records the event and reminder written to it.
 */
package com.valreno.workwell.tasks

import app.export.PreferencesHelper
import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Priority
import com.valreno.workwell.data.model.Project
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.dialog.PermissionDescDialog
import com.valreno.workwell.ui.activity.tomato.TomatoClockActivity
import com.valreno.workwell.ui.adapter.TaskListAdapter
import com.valreno.workwell.ui.dialog.ProjectTagDialog
import com.valreno.workwell.ui.dialog.todo.TaskTodoDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The tasks tab: the to-do list, adding and editing a task, the preview. */
@RunWith(RobolectricTestRunner::class)
class TasksTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opened when JUnit creates the test instance, which happens once per test, and closed in
     * closeDatabase afterwards.
     */
    private val database = WorkWellDatabase.getDatabase(app)
    /**
     * The three example to-do titles the tab adds on first run, read from resources so the
     * assertions follow the app's strings.
     */
    private val emails = app.getString(R.string.todo_example_1)
    private val meeting = app.getString(R.string.todo_example_2)
    private val walk = app.getString(R.string.todo_example_3)

    @After
    fun closeDatabase() {
        // Closing and nulling the singleton makes the next test's getDatabase open a new instance
        // rather than return one that is already closed.
        WorkWellDatabase.INSTANCE?.close()
        WorkWellDatabase.INSTANCE = null
    }

    /** Starts the app past its privacy dialog and opens the tasks tab from the bottom navigation. */
    private fun openTasksTab(): FragmentActivity {
        // Stores the privacy dialog as already accepted, so MainActivity does not stop on it.
        PreferencesHelper.putBoolean("privacyDialog", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item the way a tap would switches the bottom navigation to the tasks
        // fragment.
        activity.binding.bottomNavigation.setSelectedItemId(R.id.nav_tasks)
        return activity
    }

    /** Runs the main looper (and its clock) until check holds; Room and Dispatchers.IO run meanwhile. */
    private fun waitFor(check: () -> Boolean) {
        // The deadline is on the wall clock, not the looper's clock, because the background Room
        // work runs in real time.
        val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
        while (System.currentTimeMillis() < end) {
            // Each pass moves the paused main looper on by 50 ms, so results posted back to the
            // main thread, delayed ones included, get to run.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            // A check that throws, for example on a missing view holder or a null adapter, counts
            // as false and is tried again on the next pass.
            if (runCatching(check).getOrDefault(false)) return
            // Gives the background threads real time to progress between passes.
            Thread.sleep(20)
        }
        // Fails the test instead of letting it hang.
        fail("timed out")
    }

    private fun FragmentActivity.dialog(tag: String): DialogFragment {
        // A fragment can be added before its view exists, so the wait is on the view rather than
        // on the fragment alone.
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        // Past the 300 ms after which TaskTodoDialog asks for the keyboard.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS)
        return supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun RecyclerView.row(position: Int): View {
        // Scrolled on each try: a row that the list's update moves to the top lands above the shown ones.
        waitFor { scrollToPosition(position); findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun FragmentActivity.list() = findViewById<RecyclerView>(R.id.taskRecyclerView)

    /**
     * Reads every row's title by scrolling to each position in turn, so rows off the screen are
     * included; the list follows adapter order.
     */
    private fun FragmentActivity.titles(): List<String> = (0 until list().adapter!!.itemCount).map {
        list().row(it).findViewById<TextView>(R.id.taskTitle).text.toString()
    }

    /**
     * indexOf gives -1 when no row has the title; row(-1) then never finds a holder, and waitFor
     * fails on its timeout.
     */
    private fun FragmentActivity.rowOf(title: String) = list().row(titles().indexOf(title))

    /**
     * Reads the stored to-do rows straight from the DAO, blocking, so assertions see the database
     * rather than the list.
     */
    private fun tasks() = runBlocking { database.taskDao.getTasksByType(com.valreno.workwell.data.model.TaskType.TODO_LIST) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Null when no toast has shown yet; the app's toast layout carries its text in toast_text.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.text(R.id.toast_text)

    /** Picks rows of the filter popup the fragment shows, then applies them. */
    private fun FragmentActivity.filter(projectRow: Int, priorityRow: Int) {
        findViewById<View>(R.id.filterButton).performClick()
        // The filter button opens a PopupWindow, reached through the application's shadow as the
        // latest one shown.
        val popup = shadowOf(app).latestPopupWindow.contentView
        // Laid out wide enough for every chip of both rows.
        popup.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // Laying the popup out gives each chip list a size, so the lists bind their view holders
        // and rows can be clicked.
        popup.layout(0, 0, popup.measuredWidth, popup.measuredHeight)
        // Rows count from 0, and as the calls in the first test show, row 0 of each list stands
        // for all.
        popup.findViewById<RecyclerView>(R.id.projectFilterRecyclerView).row(projectRow).performClick()
        popup.findViewById<RecyclerView>(R.id.priorityFilterRecyclerView).row(priorityRow).performClick()
        popup.findViewById<View>(R.id.applyFilterButton).performClick()
    }

    private fun FragmentActivity.sort(option: Int) {
        findViewById<View>(R.id.sortButton).performClick()
        // option is the view id of an entry in the sort popup.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(option).performClick()
    }

    /** A finger dragged from the row's right edge to its left edge, as ItemTouchHelper reads it. */
    private fun RecyclerView.swipeLeft(row: View) {
        // Touches along the row's vertical middle, in the list's own coordinates.
        val y = row.top + row.height / 2f
        // Every event shares this down time, and each step adds 16 ms of event time, so the move
        // reads as a steady speed.
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int, x: Float) =
            dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, width - 10f)
        // Ten moves of 9% of the width each carry the finger 90% of the way left; on a 1000 px
        // list the last move is at 1000 - 10 - 900 = 90 px.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step, width - 10f - step * width * 0.09f)
        // Lifts 5 px from the left edge, at 176 ms of event time.
        touch(MotionEvent.ACTION_UP, 11, 5f)
    }

    @Test
    fun listSortsFiltersCompletesPinsAndDeletesWithUndo() {
        runBlocking {
            // Seeded before the tab opens; -100 is the project id that the Work filter row selects
            // below.
            database.taskDao.insertTask(Task(title = "Quarterly report", priority = Priority.URGENT, projectId = -100))
            database.taskDao.insertTask(Task(title = "Plan step", description = "STUDY_PLAN_TASK:1:2"))
        }
        val activity = openTasksTab()
        // First run: the three examples join the list; study-plan rows stay out. Auto sort: priority.
        waitFor { activity.titles() == listOf("Quarterly report", walk, meeting, emails) }

        // Completing the walk moves it to the bottom: in auto order, completed tasks come after
        // pending ones.
        activity.rowOf(walk).findViewById<CheckBox>(R.id.completeCheckBox).performClick()
        waitFor { activity.titles() == listOf("Quarterly report", meeting, emails, walk) }
        assertEquals(TaskStatus.COMPLETED, tasks().single { it.title == walk }.status)

        // A long press opens the row menu; pinning lifts the emails task above the urgent report.
        activity.rowOf(emails).performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuPin).performClick()
        waitFor { activity.titles() == listOf(emails, "Quarterly report", meeting, walk) }

        activity.filter(projectRow = 0, priorityRow = 3) // all projects, High
        // With the High filter, only the walk is left.
        waitFor { activity.titles() == listOf(walk) }
        activity.filter(projectRow = 1, priorityRow = 0) // Work, all priorities
        waitFor { activity.titles() == listOf("Quarterly report") }
        activity.filter(projectRow = 0, priorityRow = 0)
        // Row 0 in both lists clears the filter and brings back all four tasks.
        waitFor { activity.titles().size == 4 }

        // Manual order: the dragged order holds while the tasks change.
        activity.sort(R.id.sortManualOption)
        // The manual choice is stored in its own preferences file, not through PreferencesHelper.
        assertTrue(app.getSharedPreferences("task_todo_prefs", Context.MODE_PRIVATE).getBoolean("is_manual_sort", false))
        (activity.list().adapter as TaskListAdapter).onItemMove(3, 1)
        // Calling onItemMove(3, 1) directly takes the place of a drag: it turns emails, report,
        // meeting, walk into emails, walk, report, meeting. Completing the meeting then leaves
        // that order unchanged.
        activity.rowOf(meeting).findViewById<CheckBox>(R.id.completeCheckBox).performClick()
        // Waits on the database first, so the list check runs only after the change is stored.
        waitFor { tasks().single { it.title == meeting }.status == TaskStatus.COMPLETED }
        waitFor { activity.titles() == listOf(emails, walk, "Quarterly report", meeting) }
        activity.sort(R.id.sortAutoOption)
        // Back in auto order: the pinned emails first, the pending report next, then the completed
        // tasks.
        waitFor { activity.titles() == listOf(emails, "Quarterly report", walk, meeting) }

        activity.list().swipeLeft(activity.rowOf("Quarterly report"))
        // The swipe removes the task from the database and its row from the list.
        waitFor { tasks().none { it.title == "Quarterly report" } && activity.titles().size == 3 }
        // The snackbar's action undoes the delete, and the report returns to its earlier place.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { activity.titles() == listOf(emails, "Quarterly report", walk, meeting) }
    }

    @Test
    fun addTaskWithNewProjectReminderAndLinkedTimer() {
        // The id Room returns is the one the saved task's linked-timer list must hold.
        val timerId = runBlocking { database.tomatoTaskDao.insertTomatoTask(TomatoTask(name = "Deep work")) }
        // Registers PhoneCalendar under the calendar authority, so the calendar queries and
        // inserts of the save reach it.
        val calendar = Robolectric.setupContentProvider(PhoneCalendar::class.java, CalendarContract.AUTHORITY)
        val activity = openTasksTab()
        activity.findViewById<View>(R.id.fabAddTask).performClick()
        val dialog = activity.dialog("AddTaskDialog").requireView()
        // Saving with an empty title is refused with a toast, and the sheet stays open.
        dialog.findViewById<View>(R.id.saveButton).performClick()
        waitFor { toast() == "Please enter a title" }
        dialog.findViewById<EditText>(R.id.taskTitleEdit).setText("Plant tomatoes")
        dialog.findViewById<View>(R.id.priorityHigh).performClick()

        // "No list", six default projects and the add tile; a new project comes from ProjectTagDialog.
        val projects = dialog.findViewById<RecyclerView>(R.id.projectRecyclerView)
        // 8 rows: No list, six defaults and the add tile, so position 7 is the add tile.
        waitFor { projects.adapter!!.itemCount == 8 }
        projects.row(7).performClick()
        val tag = activity.dialog("AddProjectDialog").requireView()
        tag.findViewById<EditText>(R.id.projectNameEdit).setText("Garden")
        tag.findViewById<View>(R.id.saveButton).performClick()
        // The new project appears at position 1, right after No list, and the count grows to 9.
        waitFor { projects.adapter!!.itemCount == 9 && projects.row(1).text(R.id.projectName) == "Garden" }
        projects.row(1).performClick()
        // A long press marks a project; its delete icon removes it.
        projects.row(5).performLongClick()
        // After Garden's insert, the row at position 5 is the one whose delete removes the travel
        // project, as the database check confirms.
        waitFor { projects.row(5).findViewById<View>(R.id.deleteIcon).visibility == View.VISIBLE }
        projects.row(5).findViewById<View>(R.id.deleteIcon).performClick()
        waitFor { runBlocking { database.projectDao.getAllProjects() }.none { it.name == app.getString(R.string.project_travel) } }
        // Looked up by name, so its generated id can be compared with the saved task's projectId.
        val garden = runBlocking { database.projectDao.getAllProjects() }.single { it.name == "Garden" }

        // The reminder button opens a date picker and then a time picker; confirming both with
        // their defaults sets the reminder.
        dialog.findViewById<View>(R.id.addReminderButton).performClick()
        activity.dialog("DATE_PICKER").requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        activity.dialog("TIME_PICKER").requireView().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        // The clear button shows once a reminder is set.
        waitFor { dialog.findViewById<View>(R.id.clearReminderButton).visibility == View.VISIBLE }

        dialog.findViewById<View>(R.id.tomatoCard).performClick()
        val link = activity.dialog("TomatoLinkDialog")
        // Picking the first row of the link list links the one timer, and the card's status text
        // then contains the count 1.
        link.requireView().findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        link.dismiss()
        waitFor { dialog.text(R.id.tomatoStatusText).contains("1") }

        // Without calendar access the explanation shows and the permission is asked first.
        dialog.findViewById<View>(R.id.saveButton).performClick()
        // The explanation dialog comes before the system request.
        waitFor { ShadowDialog.getLatestDialog() is PermissionDescDialog }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), request.requestedPermissions.toList())
        // Grants both calendar permissions and reports the result by hand; IntArray(2) holds two
        // zeros, which equal PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2))

        waitFor { tasks().any { it.title == "Plant tomatoes" } }
        assertEquals("Task saved and added to your calendar", toast())
        val task = tasks().single { it.title == "Plant tomatoes" }
        assertEquals(garden.id, task.projectId)
        assertEquals(Priority.HIGH, task.priority)
        assertEquals(listOf(timerId), task.linkedTomatoTaskIds)
        // The event starts at the reminder time and ends one hour (3,600,000 ms) later, in
        // calendar 3, the id PhoneCalendar's query returns.
        val event = calendar.events.single()
        assertEquals("Plant tomatoes", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(task.reminderTime, event.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(task.reminderTime!! + 3_600_000, event.getAsLong(CalendarContract.Events.DTEND))
        assertEquals(3L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        // The reminder points to event 7, the id PhoneCalendar appends to every insert.
        assertEquals(7L, calendar.reminders.single().getAsLong(CalendarContract.Reminders.EVENT_ID))
        assertEquals(15, calendar.reminders.single().getAsInteger(CalendarContract.Reminders.MINUTES))
        // Same priority: the task without a reminder comes first.
        waitFor { activity.titles() == listOf(walk, "Plant tomatoes", meeting, emails) }
    }

    /** Long-presses a task's row and picks Edit in its menu. */
    private fun FragmentActivity.edit(title: String): View {
        rowOf(title).performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menuEdit).performClick()
        // Edit opens the same AddTaskDialog tag that adding uses.
        return dialog("AddTaskDialog").requireView()
    }

    @Test
    fun editingATaskKeepsItsList() {
        val garden = runBlocking {
            database.projectDao.insertProject(Project(name = "Garden"))
            // The project table is empty before this insert, so single() returns Garden with its
            // generated id.
            database.projectDao.getAllProjects().single()
        }
        runBlocking { database.taskDao.insertTask(Task(title = "Water the beds", projectId = garden.id)) }
        val activity = openTasksTab()
        // Four rows: the three examples plus the seeded task.
        waitFor { activity.titles().size == 4 }
        val edit = activity.edit("Water the beds")
        // "No list", Garden, the six defaults and the add tile; Garden is the one highlighted.
        val projects = edit.findViewById<RecyclerView>(R.id.projectRecyclerView)
        waitFor { projects.adapter!!.itemCount == 9 }
        // Of the first eight rows, only Garden's row must show the selection indicator when the
        // task opens for editing.
        assertEquals(listOf(1), (0 until 8).filter { projects.row(it).findViewById<View>(R.id.selectionIndicator).visibility == View.VISIBLE })
        assertEquals("Garden", projects.row(1).text(R.id.projectName))

        edit.findViewById<EditText>(R.id.taskTitleEdit).setText("Water the beds at dusk")
        edit.findViewById<View>(R.id.saveButton).performClick()
        waitFor { tasks().any { it.title == "Water the beds at dusk" } }
        // The save keeps the task's projectId on Garden.
        assertEquals(garden.id, tasks().single { it.title == "Water the beds at dusk" }.projectId)
    }

    @Test
    fun theSwatchTappedIsMarkedWhenTheTaskIsEditedAgain() {
        runBlocking { database.taskDao.insertTask(Task(title = "Water the beds")) }
        val activity = openTasksTab()
        waitFor { activity.titles().size == 4 }
        val colours = activity.edit("Water the beds").findViewById<RecyclerView>(R.id.colorRecyclerView)
        colours.row(3).performClick()
        // The save button is reached through the list's root view, which is the sheet's own view.
        colours.rootView.findViewById<View>(R.id.saveButton).performClick()
        // Waits for the sheet to close, so the next edit opens a new sheet that reads the stored
        // colour.
        waitFor { activity.supportFragmentManager.findFragmentByTag("AddTaskDialog") == null }
        val again = activity.edit("Water the beds").findViewById<RecyclerView>(R.id.colorRecyclerView)
        // Of the 12 swatches, only the one tapped (row 3) shows its check icon on the second edit.
        assertEquals(listOf(3), (0 until 12).filter { again.row(it).findViewById<View>(R.id.checkIcon).visibility == View.VISIBLE })
    }

    @Test
    fun editsInTheSheetSurviveLeavingTheAppAndComingBack() {
        runBlocking { database.taskDao.insertTask(Task(title = "Water the beds", priority = Priority.HIGH)) }
        PreferencesHelper.putBoolean("privacyDialog", true)
        // Built by hand rather than through openTasksTab, to keep the controller for the lifecycle
        // steps below.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.binding.bottomNavigation.setSelectedItemId(R.id.nav_tasks)
        waitFor { activity.titles().size == 4 }
        val edit = activity.edit("Water the beds")
        edit.findViewById<EditText>(R.id.taskTitleEdit).setText("Water the beds at dusk")
        edit.findViewById<View>(R.id.priorityUrgent).performClick()
        controller.pause().stop().restart().start().resume() // to another app and back
        // The same sheet view is used after the stop and restart, so the typed title and the
        // urgent priority must still be there at save.
        edit.findViewById<View>(R.id.saveButton).performClick()
        waitFor { tasks().any { it.title == "Water the beds at dusk" } }
        assertEquals(Priority.URGENT, tasks().single { it.title == "Water the beds at dusk" }.priority)
    }

    @Test
    fun cancellingTheAddSheetBeforeItsKeyboardRequestDoesNotCrash() {
        val activity = openTasksTab()
        activity.findViewById<View>(R.id.fabAddTask).performClick()
        // Waits only for the view, without the 400 ms idle that dialog() adds, so the cancel comes
        // before the keyboard request.
        waitFor { (activity.supportFragmentManager.findFragmentByTag("AddTaskDialog") as? DialogFragment)?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("AddTaskDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.cancelButton).performClick()
        // The keyboard request posted 300 ms after opening now finds the sheet closed.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS)
        // Passes when the late request ran without a crash and no sheet remains.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("AddTaskDialog"))
    }

    @Test
    fun editOfTitlePriorityAndReminderRedrawsTheRow() {
        runBlocking {
            // A reminder one day (86,400,000 ms) in the past, so the row shows reminder text
            // before the edit.
            database.taskDao.insertTask(Task(title = "Plant tomatoes", priority = Priority.HIGH,
                reminderTime = System.currentTimeMillis() - 86_400_000))
        }
        val activity = openTasksTab()
        waitFor { activity.titles().size == 4 }
        assertEquals(View.VISIBLE, activity.rowOf("Plant tomatoes").findViewById<View>(R.id.reminderTimeText).visibility)
        val edit = activity.edit("Plant tomatoes")
        edit.findViewById<EditText>(R.id.taskTitleEdit).setText("Plant tomatoes and basil")
        edit.findViewById<View>(R.id.priorityUrgent).performClick()
        edit.findViewById<View>(R.id.clearReminderButton).performClick()
        edit.findViewById<View>(R.id.saveButton).performClick()

        waitFor { tasks().any { it.title == "Plant tomatoes and basil" } }
        // Urgent puts the edited task first in auto order.
        waitFor { activity.titles().first() == "Plant tomatoes and basil" }
        val row = activity.rowOf("Plant tomatoes and basil")
        assertEquals(app.getString(R.string.priority_urgent_display), row.text(R.id.priorityTag))
        assertEquals(View.GONE, row.findViewById<View>(R.id.reminderTimeText).visibility)
    }

    @Test
    fun previewShowsTheTaskOpensItsTimerAndEdits() {
        val timerId = runBlocking { database.tomatoTaskDao.insertTomatoTask(TomatoTask(name = "Deep work")) }
        val id = runBlocking {
            // The default projects are inserted first, so the preview can name the task's project.
            database.projectDao.insertDefaults(TaskTodoDialog.getDefaultCategoryProjects(app))
            database.taskDao.insertTask(Task(title = "Write chapter", description = "Draft two", priority = Priority.URGENT,
                projectId = -100, linkedTomatoTaskIds = listOf(timerId)))
        }
        val activity = openTasksTab()
        waitFor { activity.titles().size == 4 }
        activity.rowOf("Write chapter").performClick()
        val preview = activity.dialog("TaskPreviewDialog").requireView()
        assertEquals("Write chapter", preview.text(R.id.taskTitle))
        assertEquals(app.getString(R.string.priority_urgent_display), preview.text(R.id.taskPriority))
        assertEquals(app.getString(R.string.task_status_pending), preview.text(R.id.taskStatus))
        assertEquals("Draft two", preview.text(R.id.taskDescription))
        // The project name fills in later than the other fields, hence the wait.
        waitFor { preview.text(R.id.projectName) == app.getString(R.string.project_work) }

        preview.findViewById<RecyclerView>(R.id.tomatoTasksRecyclerView).row(0).performClick()
        val timer = shadowOf(activity).nextStartedActivity
        // The linked timer's row starts TomatoClockActivity with the timer's id under taskId.
        assertEquals(TomatoClockActivity::class.java.name, timer.component!!.className)
        assertEquals(timerId, timer.getLongExtra("taskId", -1))

        preview.findViewById<View>(R.id.editButton).performClick()
        val edit = activity.dialog("AddTaskDialog").requireView()
        // Waits for the sheet to fill from the stored task before the title is replaced.
        waitFor { edit.findViewById<EditText>(R.id.taskTitleEdit).text.toString() == "Write chapter" }
        edit.findViewById<EditText>(R.id.taskTitleEdit).setText("Write two chapters")
        edit.findViewById<View>(R.id.saveButton).performClick()
        // Reads by the id insertTask returned, so the same task is checked.
        waitFor { runBlocking { database.taskDao.getTaskById(id) }?.title == "Write two chapters" }
        waitFor { activity.titles().first() == "Write two chapters" }
        // Four rows in all means the edit updated the task rather than adding another.
        assertEquals(4, tasks().size)
    }

    @Test
    fun rotatingWhileTheAddSheetItsPickersOrThePreviewShowsClosesThem() {
        PreferencesHelper.putBoolean("privacyDialog", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Reselects the tasks tab on whatever activity the controller holds now, because recreate
        // replaces it.
        fun tasksTab() = controller.get().apply { binding.bottomNavigation.setSelectedItemId(R.id.nav_tasks) }
        fun rotate(vararg tags: String) {
            // recreate runs a configuration change; afterwards no fragment may remain under any of
            // the named tags.
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            // Each tag is also the failure message, naming the dialog that survived.
            tags.forEach { assertNull(it, controller.get().supportFragmentManager.findFragmentByTag(it)) }
        }
        tasksTab().findViewById<View>(R.id.fabAddTask).performClick()
        controller.get().dialog("AddTaskDialog")
        rotate("AddTaskDialog")

        // The project sheet and the timer list open over the add sheet; both close with it.
        tasksTab().findViewById<View>(R.id.fabAddTask).performClick()
        val projects = controller.get().dialog("AddTaskDialog").requireView().findViewById<RecyclerView>(R.id.projectRecyclerView)
        waitFor { projects.adapter!!.itemCount == 8 }
        // Position 7 is the add tile, which opens the project sheet over the add sheet.
        projects.row(7).performClick()
        controller.get().dialog("AddProjectDialog")
        rotate("AddTaskDialog", "AddProjectDialog")
        tasksTab().findViewById<View>(R.id.fabAddTask).performClick()
        controller.get().dialog("AddTaskDialog").requireView().findViewById<View>(R.id.tomatoCard).performClick()
        controller.get().dialog("TomatoLinkDialog")
        rotate("AddTaskDialog", "TomatoLinkDialog")

        // Three rows: only the examples, because this test seeds no task.
        waitFor { tasksTab().titles().size == 3 }
        controller.get().rowOf(walk).performClick()
        controller.get().dialog("TaskPreviewDialog")
        rotate("TaskPreviewDialog")
        // The recreated list opens the preview again.
        waitFor { tasksTab().titles().size == 3 }
        controller.get().rowOf(walk).performClick()
        // After the recreate, the list still opens the preview for the row tapped.
        assertEquals(walk, controller.get().dialog("TaskPreviewDialog").requireView().text(R.id.taskTitle))
    }

    @Test
    fun aDoubleTapOnSaveAddsTheNewProjectOnce() {
        // A bare FragmentActivity hosts the project dialog alone, without the tasks tab.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val added = mutableListOf<Project>()
        // The callback records each project the dialog reports as added.
        ProjectTagDialog { added.add(it) }.show(activity.supportFragmentManager, "AddProjectDialog")
        val tag = activity.dialog("AddProjectDialog").requireView()
        tag.findViewById<EditText>(R.id.projectNameEdit).setText("Garden")
        // Two clicks before any looper idle, as in a fast double tap.
        tag.findViewById<View>(R.id.saveButton).performClick()
        tag.findViewById<View>(R.id.saveButton).performClick()
        waitFor { added.isNotEmpty() }
        // Waits a further real second after the first add, so any second insert has time to land
        // before the counts are checked.
        val settle = System.currentTimeMillis() + 1_000 // real time for a second insert to land
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Exactly one callback and one stored Garden row.
        assertEquals(1, added.size)
        assertEquals(1, runBlocking { database.projectDao.getAllProjects() }.count { it.name == "Garden" })
    }
}

/** The phone's calendar: one visible calendar (id 3); records the events and reminders written to it. */
class PhoneCalendar : ContentProvider() {
    /**
     * Values of every insert whose uri path does not contain reminders, in order.
     */
    val events = mutableListOf<ContentValues>()
    /**
     * Values of every insert whose uri path contains reminders.
     */
    val reminders = mutableListOf<ContentValues>()

    override fun onCreate() = true

    /**
     * Answers every query, whatever its uri or selection, with a single row holding id 3.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply { addRow(arrayOf(3L)) }

    /**
     * Chooses the list by the uri path only, and every insert returns id 7 appended, so a reminder
     * written after an event refers to event 7.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        (if (uri.path!!.contains("reminders")) reminders else events).add(values!!)
        return ContentUris.withAppendedId(uri, 7)
    }

    override fun getType(uri: Uri): String? = null
    /**
     * Updates and deletes change nothing and report 0 rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

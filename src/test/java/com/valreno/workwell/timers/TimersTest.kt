/*
 * Drives the timer screens end to end under Robolectric: each test builds activities from the
 * intents the app would use, clicks their views, and checks the shown text, the stored tasks and
 * the activities they start. Robolectric only records service starts, so deliver() takes those
 * recorded intents and runs startCommand on a ServiceController the test built, in the order they
 * were sent. ShadowLooper advances main-looper time to fire timer ticks, while waitFor polls in
 * real time for Room writes made off the main thread. freshState resets the manager singletons and
 * preferences before each test, and closeDatabase drops the database instance after it, so no
 * state carries from one test to the next.
 */
package com.valreno.workwell.timers

import android.Manifest
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timer2.TomatoClockManager
import app.timer2.TomatoForwardManager
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.ReminderType
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.data.model.TomatoTaskType
import com.valreno.workwell.service.TomatoForwardService
import com.valreno.workwell.service.TomatoTimerService
import com.valreno.workwell.ui.activity.tomato.TomatoClockActivity
import com.valreno.workwell.ui.activity.tomato.TomatoClockSettingActivity
import com.valreno.workwell.ui.activity.tomato.TomatoForwardActivity
import com.valreno.workwell.ui.activity.tomato.TomatoListActivity
import com.valreno.workwell.ui.adapter.TomatoListItem
import com.valreno.workwell.ui.adapter.TomatoTaskAdapter
import com.valreno.workwell.ui.dialog.tomato.TomatoTaskDialog
import app.export.PreferencesHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The timer screens as the app opens them: the task list from the home screen, the Pomodoro clock
 * and the count-up timer with their services, and the timer settings read back by the clock. The
 * services get the intents the screens send, and Robolectric's clock runs them.
 */
@RunWith(RobolectricTestRunner::class)
class TimersTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter: each access goes back to getDatabase, so once closeDatabase has cleared
     * INSTANCE, the DAO comes from the database opened for this test's application.
     */
    private val tasks get() = WorkWellDatabase.getDatabase(app).tomatoTaskDao
    /**
     * JUnit builds a new instance for each test, so start ids begin again at 0; the prefix
     * increment in deliver makes the first id 1 and each later one one higher.
     */
    private var startId = 0

    @Before
    fun freshState() {
        // Granted up front so any check for the notification permission passes in the shadow
        // application.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The managers are app-wide singletons; each test starts them again on its own application.
        for (manager in listOf(TomatoClockManager::class.java, TomatoForwardManager::class.java)) {
            // Reflection on a static field named instance: set(null, null) writes null to it, so
            // the next access builds a manager on this test's application; if either class has no
            // such field, getDeclaredField throws and every test fails in setup.
            manager.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // commit rather than apply, so the clear is written before any screen reads a setting, and
        // a switch saved in one test is not seen in the next.
        PreferencesHelper.preferences.edit().clear().commit()
    }

    @After
    fun closeDatabase() {
        // The ?. skips close when no test code opened the database.
        WorkWellDatabase.INSTANCE?.close()
        // Nulled so the next test's getDatabase does not return a closed database tied to the
        // previous application.
        WorkWellDatabase.INSTANCE = null
    }

    /**
     * Runs every main-looper task due now without moving the clock forward; ticks scheduled for
     * later stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room and the view models write on background threads: let them finish. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
        while (System.currentTimeMillis() < end) {
            // Each round drains the main looper first, so results posted from background work
            // reach the views before the condition is checked; the 10 ms sleep gives those threads
            // time between rounds.
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // Reached only when the deadline passes with the condition still false; fail throws an
        // AssertionError naming what was awaited.
        fail("Timed out waiting for $what")
    }

    /** Hands the intents the screens sent to the running service, as the system would. */
    private fun <S : Service> deliver(service: ServiceController<S>) {
        while (true) {
            // nextStartedService removes each intent as it returns it, so the loop drains the
            // whole queue and ends on null; intents for other services are read and dropped, and a
            // later deliver never sees them.
            val intent = shadowOf(app).nextStartedService ?: break
            // Matched by class name against the service under test; an intent with no component is
            // dropped.
            if (intent.component?.className == service.get().javaClass.name) {
                // startCommand(0, id) calls onStartCommand with flags 0 and the next start id,
                // with withIntent supplying the intent.
                service.withIntent(intent).startCommand(0, ++startId)
            }
        }
        // Drains what the service posted while handling the commands, so the screen shows the
        // result before the caller asserts.
        idle()
    }

    /**
     * runBlocking waits for the suspend insert, so the returned id can be passed straight to a
     * screen as taskId.
     */
    private fun insert(task: TomatoTask): Long = runBlocking { tasks.insertTomatoTask(task) }

    /**
     * setup() takes the activity through create, start, postCreate and resume and makes it
     * visible, so the clock is showing when this returns.
     */
    private fun openClock(taskId: Long) = Robolectric.buildActivity(
        TomatoClockActivity::class.java,
        Intent(app, TomatoClockActivity::class.java).putExtra("taskId", taskId)
    ).setup()

    /**
     * focus is the expected mm:ss of the task's focus length, so "01:00" for focusDuration 1. The
     * method waits for that text, delivers what the screen started on opening, presses the pause
     * button, which starts the timer in this state, and delivers again.
     */
    private fun TomatoClockActivity.startPomodoro(service: ServiceController<TomatoTimerService>, focus: String) {
        val timer = findViewById<TextView>(R.id.timerText)
        waitFor("the task to load") { timer.text == focus }
        // Delivered before the click, so the service has handled anything sent on opening before
        // it gets the click's command.
        deliver(service)
        findViewById<View>(R.id.pauseButton).performClick()
        deliver(service)
    }

    @Test
    fun timerListSeedsTheDefaultsValidatesAndAddsATaskThenOpensItsClock() {
        // WorkWellFragment's home entry: startActivity(Intent(requireContext(), TomatoListActivity::class.java))
        val activity = Robolectric.buildActivity(
            TomatoListActivity::class.java, Intent(app, TomatoListActivity::class.java)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.taskRecyclerView)
        val adapter = list.adapter as TomatoTaskAdapter
        // Nothing was inserted first, so the two rows are tasks the list created itself; the
        // assertion below reads them from the database as one default of each type.
        waitFor("the two default tasks") { adapter.itemCount == 2 }
        assertEquals(
            setOf(TomatoTaskType.POMODORO, TomatoTaskType.FORWARD_TIMER),
            runBlocking { tasks.getAllOnce() }.filter { it.isDefault }.map { it.taskType }.toSet()
        )

        activity.findViewById<View>(R.id.addTaskFab).performClick()
        idle()
        // The cast fails if the fragment under this tag is not the task dialog.
        val dialog = activity.supportFragmentManager.findFragmentByTag("AddTomatoTaskDialog") as TomatoTaskDialog
        val form = dialog.requireView()
        form.findViewById<EditText>(R.id.taskNameEdit).setText("Read a paper")
        form.findViewById<EditText>(R.id.focusDurationEdit).setText("70")
        form.findViewById<View>(R.id.saveButton).performClick()
        idle()
        // 70 minutes is outside 5..60: nothing is saved and the dialog stays open.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AddTomatoTaskDialog"))
        // A value inside the range, so this click saves the task and closes the dialog.
        form.findViewById<EditText>(R.id.focusDurationEdit).setText("50")
        form.findViewById<View>(R.id.saveButton).performClick()
        waitFor("the new task in the list") { adapter.itemCount == 3 }
        // single throws if no row or more than one row has this name, so this also checks that the
        // task was saved exactly once.
        val added = runBlocking { tasks.getAllOnce() }.single { it.name == "Read a paper" }
        assertEquals(50, added.focusDuration)

        // An explicit measure and layout gives the list a size: 1080 px wide and 3000 px tall fits
        // every row, so each position has a bound view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 3000)
        // The row is found by task id, so the test does not depend on the order of the default and
        // added tasks; the cast assumes every item is a TaskItem.
        val row = (0 until adapter.itemCount).single { (adapter.getItem(it) as TomatoListItem.TaskItem).task.id == added.id }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The intent the row click started; if taskId were missing, the default of -1 would fail
        // the id check.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(TomatoClockActivity::class.java.name, opened.component!!.className)
        assertEquals(added.id, opened.getLongExtra("taskId", -1L))
    }

    @Test
    fun rotatingWhileTheAddSheetShowsClosesIt() {
        val controller = Robolectric.buildActivity(TomatoListActivity::class.java, Intent(app, TomatoListActivity::class.java)).setup()
        controller.get().findViewById<View>(R.id.addTaskFab).performClick()
        idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("AddTomatoTaskDialog"))
        // recreate destroys and rebuilds the activity the way a configuration change does.
        controller.recreate()
        idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("AddTomatoTaskDialog"))
        // The recreated list opens the sheet again.
        controller.get().findViewById<View>(R.id.addTaskFab).performClick()
        idle()
        // A non-null view shows the second sheet was actually created, not just that a fragment
        // was added.
        assertNotNull((controller.get().supportFragmentManager.findFragmentByTag("AddTomatoTaskDialog") as TomatoTaskDialog).view)
    }

    @Test
    fun pomodoroRunsThroughAFocusPhaseIntoAShortBreakAndCyclesTheReminder() {
        // A one-minute focus phase and a one-minute short rest over two rounds, so 60 s of looper
        // time ends the first focus phase.
        val taskId = insert(
            TomatoTask(name = "Write", focusDuration = 1, shortRestDuration = 1, totalCount = 2, reminderType = ReminderType.NONE)
        )
        val clock = openClock(taskId)
        val activity = clock.get()
        // create() only runs onCreate; every command arrives later through deliver.
        val service = Robolectric.buildService(TomatoTimerService::class.java).create()
        activity.startPomodoro(service, "01:00")
        val status = activity.findViewById<TextView>(R.id.statusText)
        assertEquals(app.getString(R.string.tomato_focusing), status.text)

        // Advances the paused main looper by 60 s and runs every tick in that time: the 01:00
        // focus phase reaches zero, so the status shows the short rest and the progress reads 1 of
        // 2.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.tomato_short_rest), status.text)
        assertEquals(app.getString(R.string.tomato_progress_format, 1, 2), activity.findViewById<TextView>(R.id.progressText).text)

        // In the rest phase the same button pauses, and its command goes through deliver like the
        // start did.
        activity.findViewById<View>(R.id.pauseButton).performClick()
        deliver(service)
        assertEquals(app.getString(R.string.tomato_paused), status.text)

        // NONE -> SOUND, saved on the task
        activity.findViewById<View>(R.id.reminderModeButton).performClick()
        // The choice is written through Room off the main thread, so the task is read back until
        // SOUND is stored.
        waitFor("the reminder saved") { runBlocking { tasks.getTomatoTaskById(taskId) }!!.reminderType == ReminderType.SOUND }
        // The screen goes through pause, stop and destroy in lifecycle order, then the service is
        // destroyed.
        clock.pause().stop().destroy()
        service.destroy()
    }

    @Test
    fun countUpTimerPausesAndResumes() {
        // Only the name and the type are set; every other field keeps its constructor default.
        val taskId = insert(TomatoTask(name = "Deep work", taskType = TomatoTaskType.FORWARD_TIMER))
        // TomatoFragment.navigateToTask for a FORWARD_TIMER task
        val screen = Robolectric.buildActivity(
            TomatoForwardActivity::class.java,
            Intent(app, TomatoForwardActivity::class.java).putExtra("taskId", taskId)
        ).setup()
        val activity = screen.get()
        val service = Robolectric.buildService(TomatoForwardService::class.java).create()
        val button = activity.findViewById<View>(R.id.pauseButton)
        val status = activity.findViewById<TextView>(R.id.statusText)
        val timer = activity.findViewById<TextView>(R.id.timerText)
        // The start sequence sits inside waitFor, so it repeats until the status reads running,
        // which covers rounds where the task has not loaded yet.
        waitFor("the timer to start") {
            deliver(service)
            button.performClick()
            deliver(service)
            status.text == app.getString(R.string.forward_timer_running)
        }

        // Five seconds of looper time: the text shows elapsed time as mm:ss, so it reads 00:05.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("00:05", timer.text)
        button.performClick()
        deliver(service)
        assertEquals(app.getString(R.string.forward_timer_paused), status.text)
        // Paused: three more seconds pass on the looper, but the text stays at 00:05.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("00:05", timer.text)

        button.performClick()
        deliver(service)
        // Resumed: two more seconds take it from 5 to 7, so the 3 s spent paused are not counted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("00:07", timer.text)
        assertEquals(app.getString(R.string.forward_timer_running), status.text)

        // A second start for the running task keeps it counting.
        app.startService(Intent(app, TomatoForwardService::class.java)
            .setAction("com.valreno.workwell.START_TOMATO_FORWARD").putExtra("task_id", taskId))
        // Three more seconds after this start give 00:10 (7 + 3), so the count went on from 7 and
        // was not reset.
        deliver(service)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("00:10", timer.text)
        screen.pause().stop().destroy()
        service.destroy()
    }

    @Test
    fun theListsSettingsIconTurnsOffBackgroundTimingAndTheClockPausesWhenLeft() {
        val list = Robolectric.buildActivity(TomatoListActivity::class.java, Intent(app, TomatoListActivity::class.java)).setup().get()
        list.findViewById<View>(R.id.secondMenuIcon).performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(TomatoClockSettingActivity::class.java.name, opened.component!!.className)
        // Built from the intent the list started, the way the system would open it.
        val settings = Robolectric.buildActivity(TomatoClockSettingActivity::class.java, opened).setup().get()
        // This layout has no auto-next-stage switch.
        assertNull(settings.findViewById<View>(R.id.autoNextStageSwitch))
        // Preferences were cleared in freshState, so the switch starts at its default; one click
        // toggles it and saveButton stores the choice for the clock to read.
        settings.findViewById<View>(R.id.allowBackgroundTimerSwitch).performClick()
        settings.findViewById<View>(R.id.saveButton).performClick()

        // A five-minute focus phase, so the clock first shows 05:00.
        val clock = openClock(insert(TomatoTask(name = "Review", focusDuration = 5, reminderType = ReminderType.NONE)))
        val service = Robolectric.buildService(TomatoTimerService::class.java).create()
        clock.get().startPomodoro(service, "05:00")
        val status = clock.get().findViewById<TextView>(R.id.statusText)
        assertEquals(app.getString(R.string.tomato_focusing), status.text)

        // No button is pressed: leaving the screen is enough to send a pause that deliver hands to
        // the service, and the status then reads paused.
        clock.pause()
        deliver(service)
        assertEquals(app.getString(R.string.tomato_paused), status.text)
        clock.stop().destroy()
        service.destroy()
    }

    @Test
    fun aFinishedFocusPhaseIsStoredOnTheTaskAndShownInItsListRow() {
        // A five-minute focus phase over four rounds, so five minutes of looper time finishes one
        // phase and the count becomes 1 of 4.
        val taskId = insert(TomatoTask(name = "Write report", focusDuration = 5, totalCount = 4, reminderType = ReminderType.NONE))
        val clock = openClock(taskId)
        val service = Robolectric.buildService(TomatoTimerService::class.java).create()
        clock.get().startPomodoro(service, "05:00")
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES)
        // The count is written through Room off the main thread, so it is polled until it reads 1.
        waitFor("the count stored") { runBlocking { tasks.getTomatoTaskById(taskId) }!!.completedCount == 1 }

        val activity = Robolectric.buildActivity(TomatoListActivity::class.java, Intent(app, TomatoListActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.taskRecyclerView)
        val adapter = list.adapter as TomatoTaskAdapter
        // Two rows means one count-up task was created beside the inserted Pomodoro, and no second
        // Pomodoro was added.
        waitFor("the task and the seeded count-up task") { adapter.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 3000)
        val row = (0 until adapter.itemCount).single { (adapter.getItem(it) as TomatoListItem.TaskItem).task.id == taskId }
        val progress = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.progressText)
        // The list row uses the same progress format as the clock: 1 completed out of totalCount
        // 4.
        assertEquals(app.getString(R.string.tomato_progress_format, 1, 4), progress.text)
        clock.pause().stop().destroy()
        service.destroy()
    }
}

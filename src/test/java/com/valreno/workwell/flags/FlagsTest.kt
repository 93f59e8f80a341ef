/*
 * Shared Robolectric helpers and the flag tests. The helpers poll the main looper until a
 * condition holds, find dialog fragments by tag and RecyclerView rows by position, and reach the
 * app's Room database, which closeDatabase shuts after each test. The tests walk a flag from the
 * list screen's create dialog, with a linked to-do, into its detail screen and through completion.
 * They also check that a recreate drops the open dialogs, and that a start date picked in two time
 * zones stays on the same day.
 */
package com.valreno.workwell.flags

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.ui.activity.flag.FlagDetailActivity
import com.valreno.workwell.ui.activity.flag.FlagListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

/**
 * Casts the Robolectric application, so a run under another application class fails here with
 * ClassCastException.
 */
internal fun app() = RuntimeEnvironment.getApplication() as MainApplication

internal fun database() = WorkWellDatabase.getDatabase(app())

/**
 * Clearing INSTANCE as well as closing keeps the closed database from being handed to the next
 * test.
 */
internal fun closeDatabase() {
    WorkWellDatabase.INSTANCE?.close()
    WorkWellDatabase.INSTANCE = null
}

/** Runs the main looper until check holds; Room writes on its own threads. */
internal fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // runCatching turns any exception from check, such as a null adapter hit by !!, into
        // false, so the check is retried rather than failing the test.
        if (runCatching(check).getOrDefault(false)) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/**
 * A DialogFragment's view exists only once its transaction has run and it has inflated, so this
 * waits for it; the second lookup casts without a null check because the wait already proved the
 * fragment is there.
 */
internal fun FragmentActivity.dialogView(tag: String): View {
    waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
    return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
}

/**
 * A view holder exists only for a position the RecyclerView has laid out, so a position off screen
 * must be scrolled to first or this times out.
 */
internal fun RecyclerView.row(position: Int): View {
    waitFor { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
class FlagsTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun flagIsCreatedLinkedToATodoCompletedInItsDetailAndAPastOneIsExpired() {
        // Milliseconds in a day: 24 × 60 × 60 × 1000.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        runBlocking {
            database().taskDao.insertTask(Task(title = "Read chapter 3"))
            // Starts 20 days and ends 3 days before now, so its end date is already past when the
            // list opens.
            database().flagDao.insertFlag(Flag(title = "Old goal", startDate = now - 20 * day, endDate = now - 3 * day))
        }

        // As a mood diary's guide card opens it.
        val intent = Intent(app(), FlagListActivity::class.java)
            .putExtra("context_module", "mood_diary")
            .putExtra("related_item_id", "7")
        val activity = Robolectric.buildActivity(FlagListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.flagRecyclerView)

        // Opening the list refreshed the statuses: the goal that ended 3 days ago is expired.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(FlagListActivity.TAB_EXPIRED)!!.select()
        // Only the old flag is counted here; the row inserted above is a Task, not a Flag.
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("Old goal", list.row(0).findViewById<TextView>(R.id.flagTitle).text.toString())
        assertEquals("Expired", list.row(0).findViewById<TextView>(R.id.flagStatus).text.toString())

        // A new flag, linked to the to-do.
        activity.findViewById<View>(R.id.createFlagButton).performClick()
        val dialog = activity.dialogView("FlagDialog")
        dialog.findViewById<EditText>(R.id.titleEdit).setText("Finish the book")
        dialog.findViewById<RecyclerView>(R.id.presetOptionsRecyclerView).row(0).findViewById<View>(R.id.optionText).performClick() // 7 days
        dialog.findViewById<View>(R.id.todoCard).performClick()
        val links = activity.dialogView("FlagLinkDialog").findViewById<RecyclerView>(R.id.recyclerView)
        // One task was inserted, so the link sheet lists exactly one row.
        waitFor { links.adapter!!.itemCount == 1 }
        links.row(0).performClick()
        assertEquals("Read chapter 3", dialog.findViewById<TextView>(R.id.todoStatusText).text.toString())
        dialog.findViewById<View>(R.id.saveButton).performClick()

        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(FlagListActivity.TAB_IN_PROGRESS)!!.select()
        waitFor { list.adapter!!.itemCount == 1 }
        val row = list.row(0)
        assertEquals("Finish the book", row.findViewById<TextView>(R.id.flagTitle).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.linkedTaskListIcon).visibility)

        // Its detail shows the linked to-do; completing it stores the status and when.
        row.performClick()
        // Under Robolectric startActivity only records the intent, so the detail screen is built
        // below from that recorded intent.
        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(FlagDetailActivity::class.java.name, detailIntent.component!!.className)
        // If the extra is missing, the id read here is 0.
        val id = detailIntent.getLongExtra(FlagDetailActivity.EXTRA_FLAG_ID, 0)
        val created = runBlocking { database().flagDao.getFlagById(id) }!!
        // Adding half a day before the integer division rounds the span to the nearest whole day:
        // a span of 7 days less one hour gives (7 d − 1 h + 12 h) / 1 d = 7, so a clock-change
        // hour or a few milliseconds either way still pass.
        assertEquals(7L, (created.endDate - created.startDate + 12 * 3_600_000L) / day)
        val detail = Robolectric.buildActivity(FlagDetailActivity::class.java, detailIntent).setup().get()
        val tasks = detail.findViewById<RecyclerView>(R.id.linkedTasksRecyclerView)
        waitFor { tasks.adapter!!.itemCount == 1 }
        assertEquals("Read chapter 3", tasks.row(0).findViewById<TextView>(R.id.taskTitle).text.toString())

        detail.findViewById<View>(R.id.completeButton).performClick()
        // The stored status is awaited first and the screen's text after it, since the write and
        // the screen update need not finish together.
        waitFor { runBlocking { database().flagDao.getFlagById(id) }!!.status == FlagStatus.COMPLETED }
        waitFor { detail.findViewById<TextView>(R.id.flagStatus).text.toString() == "Completed" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.completedAtLayout).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.actionButtons).visibility)
    }

    @Test
    fun rotatingWhileAFlagAndItsLinkSheetShowClosesBothAndTheScreenStillOpensANewFlag() {
        // The controller is kept rather than one activity, so recreate can replace the activity;
        // each step calls get() again to reach the current one.
        val controller = Robolectric.buildActivity(FlagListActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.createFlagButton).performClick()
        controller.get().dialogView("FlagDialog").findViewById<View>(R.id.todoCard).performClick()
        controller.get().dialogView("FlagLinkDialog")

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Null lookups mean neither dialog was restored into the new activity.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("FlagDialog"))
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("FlagLinkDialog"))

        // Opening both dialogs again on the recreated activity checks that its create button and
        // to-do card still respond.
        controller.get().findViewById<View>(R.id.createFlagButton).performClick()
        controller.get().dialogView("FlagDialog").findViewById<View>(R.id.todoCard).performClick()
        controller.get().dialogView("FlagLinkDialog")
    }

    /**
     * Queries each FlagStatus in turn and joins the results, so flags of any status are searched.
     */
    private fun flags() = runBlocking { FlagStatus.values().flatMap { database().flagDao.getFlagsByStatus(it) } }

    @Test
    fun aStartDateConfirmedInThePickerStaysTheSameDayWestAndEastOfUtc() {
        val zone = TimeZone.getDefault()
        try {
            // One zone west and one east of UTC, so a start date moved by a day through a wrongly
            // applied offset shows up in at least one of them.
            for (id in listOf("America/New_York", "Asia/Tokyo")) {
                TimeZone.setDefault(TimeZone.getTimeZone(id))
                // The activity is built after the zone is set, so it starts under the new default
                // zone.
                val activity = Robolectric.buildActivity(FlagListActivity::class.java).setup().get()
                activity.findViewById<View>(R.id.createFlagButton).performClick()
                val dialog = activity.dialogView("FlagDialog")
                // The zone id doubles as the title, so each pass finds its own flag; the earlier
                // pass's flag stays in the same database.
                dialog.findViewById<EditText>(R.id.titleEdit).setText(id)
                dialog.findViewById<RecyclerView>(R.id.presetOptionsRecyclerView).row(0).findViewById<View>(R.id.optionText).performClick() // from today
                // The picker opens on the start date; confirming it keeps that day.
                dialog.findViewById<View>(R.id.startDateText).performClick()
                activity.dialogView("DatePicker").findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
                dialog.findViewById<View>(R.id.saveButton).performClick()
                waitFor { flags().any { it.title == id } }
                // Calendar.getInstance uses the default zone just set, so this is today's local
                // midnight in that zone.
                val today = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                }
                // The zone id is the failure message; single also fails if that title was saved
                // more than once.
                assertEquals(id, today.timeInMillis, flags().single { it.title == id }.startDate)
            }
        } finally {
            // Restored even after a failure, so later tests do not run in Tokyo or New York time.
            TimeZone.setDefault(zone)
        }
    }
}

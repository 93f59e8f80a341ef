/*
 * Drives the study plan detail screen under Robolectric against the app's Room database. Each test
 * inserts a plan through the DAO and starts StudyPlanDetailActivity with the plan's id under
 * "plan_id". It then clicks through the screen's dialogs and task list and reads the result back
 * from the DAO or the views. The three tests cover adding, completing, skipping, previewing and
 * deleting tasks with the plan; closing sheets on recreation; and the saved default duration and
 * day in a zone west of UTC. The database is closed after every test so the next one starts from a
 * new instance.
 */
package com.valreno.workwell.schedule

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.ui.activity.StudyPlanDetailActivity
import com.valreno.workwell.ui.activity.StudyPlanDetailCallback
import com.valreno.workwell.ui.adapter.studyplan.StudyPlanTaskListAdapter
import com.valreno.workwell.model.StudyPlanTaskListItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StudyPlanDetailTest {

    @After
    fun tearDown() = closeDatabase()

    /**
     * Blocks the test thread on the suspend DAO call so waitFor can poll it. It counts every task
     * of the plan when status is null, or only the tasks in that status.
     */
    private fun count(planId: Long, status: StudyPlanTaskStatus? = null) = runBlocking {
        val dao = database().studyPlanTaskDao
        if (status == null) dao.getTaskCountByPlanId(planId) else dao.getTaskCountByPlanIdAndStatus(planId, status)
    }

    @Test
    fun tasksAreAddedOnADayCompletedSkippedPreviewedAndDeletedWithThePlan() {
        // The plan runs ten days from now (10 × 86,400,000 ms), so today falls inside it and the
        // date picker's default day belongs to the plan.
        val now = System.currentTimeMillis()
        val planId = runBlocking {
            database().studyPlanDao.insertPlan(StudyPlan(name = "Exam prep", startDate = now, endDate = now + 10 * 86_400_000L))
        }
        // As the plan list and the schedule open it.
        val intent = Intent(app(), StudyPlanDetailActivity::class.java).putExtra("plan_id", planId)
        // setup() takes the activity through create, start and resume, but the plan loads
        // asynchronously. The title only reads "Exam prep" once that load has finished, which is
        // why the next line waits.
        val activity = Robolectric.buildActivity(StudyPlanDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<Toolbar>(R.id.toolbar).title == "Exam prep" }

        // Each pass opens the add dialog from the FAB, names the task, confirms the date picker on
        // its default day and saves. The wait for index + 1 stored tasks and for the dialog's tag
        // to be gone keeps the next FAB click from meeting the previous dialog.
        listOf("Read chapter 1", "Exercises", "Mock exam").forEachIndexed { index, name ->
            activity.findViewById<View>(R.id.addTaskFab).performClick()
            val dialog = activity.dialogView("StudyPlanTaskDialog")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // its keyboard call
            dialog.findViewById<EditText>(R.id.taskNameEdit).setText(name)
            dialog.findViewById<View>(R.id.linkDateButton).performClick()
            activity.confirmDatePicker("DATE_PICKER")
            dialog.findViewById<View>(R.id.saveButton).performClick()
            waitFor { count(planId) == index + 1 && activity.supportFragmentManager.findFragmentByTag("StudyPlanTaskDialog") == null }
        }
        val list = activity.findViewById<RecyclerView>(R.id.tasksRecyclerView)
        // Three tasks on one day give four rows: the "Today" header at position 0, then the tasks
        // at positions 1 to 3 in the order added, as the next two asserts check.
        waitFor { list.adapter!!.itemCount == 4 }
        assertEquals("Today", (list.row(0) as TextView).text.toString())
        assertEquals("Read chapter 1", list.row(1).findViewById<TextView>(R.id.taskName).text.toString())

        // Complete the first with its check box; skip the second through the list's skip handler.
        list.row(1).findViewById<View>(R.id.completeCheckBox).performClick()
        // Position 2 is the second task, "Exercises", because the header takes position 0.
        val second = (list.adapter as StudyPlanTaskListAdapter).getItem(2) as StudyPlanTaskListItem.TaskItem
        // The handler is invoked directly on the task object taken from the adapter, so no row
        // gesture is involved in the skip.
        StudyPlanDetailCallback(activity, 3).invoke(second.task)
        // Both status writes finish off the main thread, so the test polls until exactly one task
        // is COMPLETED and one is SKIPPED.
        waitFor { count(planId, StudyPlanTaskStatus.COMPLETED) == 1 && count(planId, StudyPlanTaskStatus.SKIPPED) == 1 }
        // Only completed tasks count toward the summary, while all three count in the total. The
        // skipped task therefore leaves it at "1 of 3".
        waitFor { activity.findViewById<TextView>(R.id.planInfoText).text.endsWith("1 of 3 tasks completed") }

        // Row 2 is the skipped task. Its preview sheet fills its status text asynchronously, so
        // the test waits for "Skipped" before reading the title.
        list.row(2).performClick()
        val preview = activity.dialogView("StudyPlanTaskPreviewDialog")
        waitFor { preview.findViewById<TextView>(R.id.taskStatus).text.toString() == "Skipped" }
        assertEquals("Exercises", preview.findViewById<TextView>(R.id.taskTitle).text.toString())

        // Deleting the plan from its menu takes its tasks with it.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The plan's task count falling to 0 after the confirm button shows that the tasks went
        // with the plan.
        waitFor { count(planId) == 0 }
    }

    @Test
    fun rotatingWhileThePlanTaskOrPreviewSheetShowsClosesIt() {
        val now = System.currentTimeMillis()
        val planId = runBlocking {
            database().studyPlanDao.insertPlan(StudyPlan(name = "Exam prep", startDate = now, endDate = now + 10 * 86_400_000L))
        }
        // One task dated today gives the list a header at row 0 and this task at row 1, which the
        // preview step taps.
        runBlocking {
            database().studyPlanTaskDao.insertStudyPlanTask(
                StudyPlanTask(planId = planId, name = "Read chapter 1", estimatedDuration = 30, assignedDate = now)
            )
        }
        val intent = Intent(app(), StudyPlanDetailActivity::class.java).putExtra("plan_id", planId)
        // The controller is kept rather than the activity because recreate() puts a new activity
        // instance in place. Every later step must reach the screen through controller.get().
        val controller = Robolectric.buildActivity(StudyPlanDetailActivity::class.java, intent).setup()
        // Recreates the activity as a rotation would and idles so fragment restoration settles. It
        // then asserts the tagged sheet did not come back, and waits for the new instance to
        // reload the plan before the next step acts on it.
        fun rotate(tag: String) {
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(controller.get().supportFragmentManager.findFragmentByTag(tag))
            waitFor { controller.get().findViewById<Toolbar>(R.id.toolbar).title == "Exam prep" }
        }
        waitFor { controller.get().findViewById<Toolbar>(R.id.toolbar).title == "Exam prep" }
        // Opening the plan's edit dialog from the toolbar menu is the first of three sheets
        // checked across recreation.
        controller.get().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_edit, 0)
        controller.get().dialogView("StudyPlanDialog")
        rotate("StudyPlanDialog")

        controller.get().findViewById<View>(R.id.addTaskFab).performClick()
        controller.get().dialogView("StudyPlanTaskDialog")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // its keyboard call
        rotate("StudyPlanTaskDialog")

        // Row 1 is the only task, below the day header.
        controller.get().findViewById<RecyclerView>(R.id.tasksRecyclerView).row(1).performClick()
        controller.get().dialogView("StudyPlanTaskPreviewDialog")
        rotate("StudyPlanTaskPreviewDialog")
        // The recreated screen opens the preview again.
        controller.get().findViewById<RecyclerView>(R.id.tasksRecyclerView).row(1).performClick()
        // Reopening the preview on the recreated instance, with the same title, shows that its
        // list and click handling work after recreation.
        val preview = controller.get().dialogView("StudyPlanTaskPreviewDialog")
        assertEquals("Read chapter 1", preview.findViewById<TextView>(R.id.taskTitle).text.toString())
    }

    @Test
    fun aNewTaskIsSavedWithTheDurationShownAndTheDayPickedWestOfUtc() {
        // The default zone is saved here and restored in finally, so later tests in the same JVM
        // keep the zone they started with.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val now = System.currentTimeMillis()
            val planId = runBlocking {
                database().studyPlanDao.insertPlan(StudyPlan(name = "Exam prep", startDate = now, endDate = now + 10 * 86_400_000L))
            }
            val intent = Intent(app(), StudyPlanDetailActivity::class.java).putExtra("plan_id", planId)
            val activity = Robolectric.buildActivity(StudyPlanDetailActivity::class.java, intent).setup().get()
            activity.findViewById<View>(R.id.addTaskFab).performClick()
            val dialog = activity.dialogView("StudyPlanTaskDialog")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // its keyboard call
            dialog.findViewById<EditText>(R.id.taskNameEdit).setText("Read chapter 1")
            // No duration chip is tapped: 15 minutes is the one shown selected. The picker opens on today.
            dialog.findViewById<View>(R.id.linkDateButton).performClick()
            activity.confirmDatePicker("DATE_PICKER")
            dialog.findViewById<View>(R.id.saveButton).performClick()
            waitFor { count(planId) == 1 }
            // This is the only task inserted into this test's database, which is why it is looked
            // up by id 1.
            val task = runBlocking { database().studyPlanTaskDao.getStudyPlanTaskById(1) }!!
            // No duration chip was tapped, so the stored value is the one the dialog shows
            // preselected.
            assertEquals(15, task.estimatedDuration)
            // Builds local midnight of today in New York. A day stored as UTC midnight would read
            // here as the evening before, since 00:00 UTC is 19:00 or 20:00 in New York. The
            // assert therefore requires the local-midnight millis.
            val today = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }
            assertEquals(today.timeInMillis, task.assignedDate)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

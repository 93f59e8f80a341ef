/*
 * Exercises the home screen's study plan tab. It opens the tab on an empty database, creates a
 * plan through the tab's dialog, and checks the row's remaining days and task progress. It also
 * checks that tapping the row asks to start StudyPlanDetailActivity with the plan's id. Tasks are
 * written straight through the DAO, then the fragment is resumed by hand so it reloads them. A
 * second test puts a daylight saving jump inside a plan's span and checks that the day count stays
 * whole.
 */
package com.valreno.workwell.schedule

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.StudyPlanTaskStatus
import com.valreno.workwell.ui.activity.StudyPlanDetailActivity
import com.valreno.workwell.ui.fragment.home.StudyPlanFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StudyPlanTabTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun planIsCreatedShownWithItsTaskProgressAndOpensItsDetail() {
        val (activity, fragment) = openTab<StudyPlanFragment>(R.id.study_plan)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.plansRecyclerView)
        // The empty view has to show before anything is created, which confirms the tab has
        // finished its first load.
        waitFor { fragment.requireView().findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }

        // A plan needs a name: the dialog stays until one is typed. Default dates: today + 30 days.
        fragment.requireView().findViewById<View>(R.id.fabCreatePlan).performClick()
        val dialog = activity.dialogView("StudyPlanDialog")
        // Saving with a blank name must leave the dialog open and nothing stored, as the next
        // assert checks.
        dialog.findViewById<View>(R.id.saveButton).performClick()
        assertEquals(0, runBlocking { database().studyPlanDao.getAllStudyPlans() }.size)
        dialog.findViewById<EditText>(R.id.planNameEdit).setText("Exam prep")
        dialog.findViewById<View>(R.id.saveButton).performClick()

        waitFor { list.adapter!!.itemCount == 1 }
        val plan = runBlocking { database().studyPlanDao.getAllStudyPlans() }.single()
        assertEquals("Exam prep", list.row(0).findViewById<TextView>(R.id.planName).text.toString())
        // With the default end 30 days after today, the row reads "30 days left".
        assertEquals("30 days left", list.row(0).findViewById<TextView>(R.id.planProgressInfo).text.toString())

        // Three tasks, one completed and one skipped: progress counts the completed one.
        runBlocking {
            listOf(StudyPlanTaskStatus.COMPLETED, StudyPlanTaskStatus.SKIPPED, StudyPlanTaskStatus.PENDING).forEach {
                database().studyPlanTaskDao.insertStudyPlanTask(
                    StudyPlanTask(planId = plan.id, name = "Task $it", estimatedDuration = 30, status = it)
                )
            }
        }
        // The tasks were written without going through the fragment. This test relies on the
        // manual onResume call to make the fragment reload its rows.
        fragment.onResume()
        // One completed task out of three is 33.3%, shown as "33%". The skipped and pending tasks
        // count in the total but not as done.
        waitFor { list.row(0).findViewById<TextView>(R.id.progressText).text.toString() == "33%" }

        list.row(0).performClick()
        // nextStartedActivity takes the intent the row click asked to start. Robolectric does not
        // launch that activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StudyPlanDetailActivity::class.java.name, started.component!!.className)
        assertEquals(plan.id, started.getLongExtra("plan_id", -1))
    }

    @Test
    fun remainingDaysCountWholeDaysAcrossASpringForward() {
        // Restored in finally so the custom zone does not leak into other tests.
        val saved = TimeZone.getDefault()
        // The UTC calendar only supplies the dates three and 183 days ahead that the custom zone
        // uses as its change days.
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val forward = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 3) }
        val back = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 183) }
        // Clocks go forward an hour at 02:00 three days from now, so the plan's span has a 23-hour day.
        TimeZone.setDefault(SimpleTimeZone(
            0, "Forward", forward.get(Calendar.MONTH), forward.get(Calendar.DAY_OF_MONTH), 0, 7_200_000,
            back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH), 0, 7_200_000
        ))
        // The zone has a zero raw offset and, by SimpleTimeZone's defaults, one hour of daylight
        // saving. It runs from 02:00 three days ahead until 02:00 on day 183, so the ten-day plan
        // holds the jump forward and no jump back.
        try {
            // Ten calendar days ahead in this zone is 10 × 24 − 1 = 239 hours away. Dividing the
            // elapsed milliseconds by 86,400,000 would truncate 9.96 to 9, while the assert
            // expects 10.
            val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }.timeInMillis
            runBlocking { database().studyPlanDao.insertPlan(StudyPlan(name = "Exam prep", startDate = System.currentTimeMillis(), endDate = end)) }
            val (_, fragment) = openTab<StudyPlanFragment>(R.id.study_plan)
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.plansRecyclerView)
            waitFor { list.adapter!!.itemCount == 1 }
            assertEquals("10 days left", list.row(0).findViewById<TextView>(R.id.planProgressInfo).text.toString())
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}

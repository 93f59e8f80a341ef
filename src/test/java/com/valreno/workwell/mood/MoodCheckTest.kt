/*
 * Tests the mood check sheet against the real database, showing it over a plain AppCompatActivity
 * in the same way the home screen and the wellness tab show it. Each test shows MoodCheckDialog
 * with callbacks wired to MoodViewModel, taps a mood card in the sheet's grid and submits. It then
 * polls the diary DAO until the save has landed, because the save completes asynchronously. The
 * database is closed after each test.
 */
package com.valreno.workwell.mood

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TaskStatus
import com.valreno.workwell.ui.dialog.mood.MoodCheckDialog
import com.valreno.workwell.ui.fragment.WellnessFragment
import com.valreno.workwell.ui.viewmodel.MoodViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoodCheckTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun rotatingWhileTheMoodSheetShowsClosesItAndItOpensAgain() {
        // The controller keeps hold of the activity across recreate, and each openSheet call reads
        // its current instance.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // As the home screen's "mood check" entry shows it.
        fun openSheet(): View {
            val home = controller.get()
            // ViewModelFactory creates the view model, and the dialog's save callback passes each
            // diary on to insertDiary.
            val moodViewModel = ViewModelProvider(home, ViewModelFactory())[MoodViewModel::class.java]
            MoodCheckDialog({ diary -> moodViewModel.insertDiary(diary) }).show(home.supportFragmentManager, "MoodCheckDialog")
            // The sheet's view is created only after show commits, so the test waits for it before
            // reading it.
            waitFor { home.supportFragmentManager.findFragmentByTag("MoodCheckDialog")?.view != null }
            return home.supportFragmentManager.findFragmentByTag("MoodCheckDialog")!!.requireView()
        }
        openSheet()

        // The sheet is gone after recreate; a second show must still work and save exactly one
        // diary.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("MoodCheckDialog"))
        val sheet = openSheet()
        val grid = sheet.findViewById<RecyclerView>(R.id.moodRecyclerView)
        // The grid binds its rows after the sheet's view exists, so row 0 is waited for.
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.moodCard).performClick()
        sheet.findViewById<View>(R.id.submitButton).performClick()
        waitFor { runBlocking { moodDao().getAllDiariesSync() }.size == 1 }
    }

    @Test
    fun negativeMoodIsSavedSuggestedBreathingAndExtendsTheStreak() {
        // A calm diary dated one day back gives the streak an entry for yesterday.
        saveDiary(MoodType.CALM, daysAgo = 1)
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val moodViewModel = ViewModelProvider(home, ViewModelFactory())[MoodViewModel::class.java]
        // Set by the second callback, which the sheet calls with the mood it treats as negative.
        var negativeMood: MoodType? = null

        // As the home screen's "mood check" entry shows it.
        MoodCheckDialog({ diary -> moodViewModel.insertDiary(diary) }, { mood -> negativeMood = mood })
            .show(home.supportFragmentManager, "MoodCheckDialog")
        waitFor { home.supportFragmentManager.findFragmentByTag("MoodCheckDialog")?.view != null }
        val sheet = home.supportFragmentManager.findFragmentByTag("MoodCheckDialog")!!.requireView()

        val grid = sheet.findViewById<RecyclerView>(R.id.moodRecyclerView)
        waitFor { grid.findViewHolderForAdapterPosition(2) != null }
        grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.moodCard).performClick() // anxious
        sheet.findViewById<EditText>(R.id.noteEditText).setText("Deadline tomorrow")
        sheet.findViewById<View>(R.id.submitButton).performClick()

        // Two diaries now exist, and the test takes the first diary from getAllDiariesSync as the
        // newest.
        waitFor { runBlocking { moodDao().getAllDiariesSync() }.size == 2 }
        val newest = runBlocking { moodDao().getAllDiariesSync() }.first()
        assertEquals(MoodType.ANXIOUS, newest.mood)
        assertEquals("Deadline tomorrow", newest.content)
        assertEquals(MoodType.ANXIOUS, negativeMood)

        // As the home screen reads the streak right after saving.
        var days = -1
        // -1 means not yet computed, and the coroutine overwrites it, so waitFor can tell when it
        // has finished. Yesterday's calm diary plus today's anxious one give 2 consecutive days.
        home.lifecycleScope.launch { days = moodViewModel.getConsecutiveCheckInDays() }
        waitFor { days >= 0 }
        assertEquals(2, days)
    }

    @Test
    fun aDiarySavedFromTheWellnessTabKeepsTheTaskCompletionRate() {
        runBlocking {
            val tasks = WorkWellDatabase.getDatabase(app()).taskDao
            // One of the two tasks is completed, so the expected rate is 1 / 2 = 0.5.
            tasks.insertTask(Task(title = "Send the report", status = TaskStatus.COMPLETED))
            tasks.insertTask(Task(title = "Book the dentist"))
        }
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its moodCheckCard can be clicked
        // straight away.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, WellnessFragment()).commitNow()

        home.findViewById<View>(R.id.moodCheckCard).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("MoodCheckDialog")?.view != null }
        val sheet = home.supportFragmentManager.findFragmentByTag("MoodCheckDialog")!!.requireView()
        val grid = sheet.findViewById<RecyclerView>(R.id.moodRecyclerView)
        waitFor { grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.moodCard).performClick() // calm
        sheet.findViewById<View>(R.id.submitButton).performClick()

        waitFor { runBlocking { moodDao().getAllDiariesSync() }.isNotEmpty() }
        // single() requires exactly one diary, and the rate is compared exactly (a delta of 0).
        assertEquals(0.5f, runBlocking { moodDao().getAllDiariesSync() }.single().taskCompletionRate, 0f)
    }
}

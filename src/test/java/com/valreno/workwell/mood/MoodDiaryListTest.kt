/*
 * Tests the mood diary timeline: how saved diaries group under day headers, the detail sheet that
 * a diary row opens, the sheet's guide cards, and the follow-up dialogs a card opens. Day headers
 * come before their diaries, so with one diary that diary sits at position 1. With two diaries on
 * different days the list has four items: header, diary, header, diary. Sheets are found by
 * fragment tag after polling for their views, because the list and the sheets fill in
 * asynchronously. The two guide card tests share a helper that taps the first card and waits for
 * the detail sheet to close, so each follow-up save happens after that sheet is gone.
 */
package com.valreno.workwell.mood

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.FlagStatus
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.data.model.NoteContext
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.activity.mood.MoodDiaryListActivity
import com.valreno.workwell.ui.adapter.inspirationmemeory.InspirationMemoryPagerAdapter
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
class MoodDiaryListTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun rotatingWhileADiaryDetailShowsClosesItAndATapOpensItAgain() {
        saveDiary(MoodType.SAD, daysAgo = 0, content = "Missed the train")
        val intent = Intent(app(), MoodDiaryListActivity::class.java)
        // The controller survives recreate; openDetail reads its current activity, finds the list
        // again and taps the diary row.
        val controller = Robolectric.buildActivity(MoodDiaryListActivity::class.java, intent).setup()
        fun openDetail(): View {
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.timelineRecyclerView)
            // Position 1 is the diary row, below the day header at position 0.
            waitFor { list.findViewHolderForAdapterPosition(1) != null }
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            waitFor { activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")?.view != null }
            return activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")!!.requireView()
        }
        openDetail()

        // Recreating drops the detail sheet, and a new tap opens it again with the same content.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog"))
        assertEquals("Missed the train", openDetail().findViewById<TextView>(R.id.contentText).text.toString())
    }

    @Test
    fun timelineGroupsByDayAndADiaryOpensItsDetailWithGuideCards() {
        saveDiary(MoodType.HAPPY, daysAgo = 0, content = "Sunny walk")
        saveDiary(MoodType.SAD, daysAgo = 1, content = "Missed the train")

        // As the home screen's "mood diary" entry opens it.
        val intent = Intent(app(), MoodDiaryListActivity::class.java)
        val activity = Robolectric.buildActivity(MoodDiaryListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.timelineRecyclerView)
        // Two diaries on different days make four items; waiting for position 3 ensures that the
        // last row is bound too.
        waitFor { list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(3) != null }

        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Header rows are bare TextViews, while diary rows hold a contentText view.
        assertEquals("Today", (row(0) as TextView).text.toString())
        assertEquals("Sunny walk", row(1).findViewById<TextView>(R.id.contentText).text.toString())
        assertEquals("Yesterday", (row(2) as TextView).text.toString())
        assertEquals("Missed the train", row(3).findViewById<TextView>(R.id.contentText).text.toString())

        row(3).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")?.view != null }
        val detail = activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")!!.requireView()
        assertEquals("Missed the train", detail.findViewById<TextView>(R.id.contentText).text.toString())
        // The sad diary's detail shows its right guide card.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.rightGuideCard).visibility)

        // A sad diary's first guide card is meditation.
        detail.findViewById<View>(R.id.leftGuideCard).performClick()
        // The left card starts the meditation screen.
        assertEquals(MeditationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Opens the only diary's detail sheet and taps its first guide card, which closes the sheet. */
    private fun tapGuideCardOfOnlyDiary(): MoodDiaryListActivity {
        // Built without an intent, unlike the timeline tests.
        val activity = Robolectric.buildActivity(MoodDiaryListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.timelineRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")!!.requireView()
            .findViewById<View>(R.id.leftGuideCard).performClick()
        // Returns only after the detail sheet's fragment has been removed.
        waitFor { activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog") == null }
        return activity
    }

    /**
     * Waits until the dialog with this tag has a view, then returns that view.
     */
    private fun dialogView(activity: MoodDiaryListActivity, tag: String): View {
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun aNoteFromAThinkingDiarysCardIsSavedAfterItsSheetHasClosed() {
        val id = saveDiary(MoodType.THINKING, daysAgo = 0, content = "An idea")
        val activity = tapGuideCardOfOnlyDiary()

        // For a thinking diary the card opens GardenNoteDialog, and the flash note page of its
        // pager is filled in once its view exists.
        val pager = dialogView(activity, "GardenNoteDialog").findViewById<ViewPager2>(R.id.contentViewPager)
        val flash = (pager.adapter as InspirationMemoryPagerAdapter).flashNoteFragment
        waitFor { flash.view != null }
        flash.requireView().findViewById<EditText>(R.id.contentEditText).setText("Walk after lunch")
        dialogView(activity, "GardenNoteDialog").findViewById<View>(R.id.confirmButton).performClick()

        val notes = { runBlocking { WorkWellDatabase.getDatabase(app()).inspirationNoteDao.getRecentNotes(10) } }
        waitFor { notes().isNotEmpty() }
        // The saved note is tied to the diary through its context: the source mood_diary and the
        // diary's id as text; single() requires exactly one recent note.
        assertEquals(NoteContext("mood_diary", id.toString()), notes().single().context)
    }

    @Test
    fun aGoalFromACalmDiarysCardIsSavedAfterItsSheetHasClosed() {
        saveDiary(MoodType.CALM, daysAgo = 0, content = "Quiet evening")
        val activity = tapGuideCardOfOnlyDiary()

        // For a calm diary the card opens FlagDialog instead.
        val dialog = dialogView(activity, "FlagDialog")
        dialog.findViewById<EditText>(R.id.titleEdit).setText("Read more")
        dialog.findViewById<View>(R.id.saveButton).performClick()

        // Flags are collected across every FlagStatus, so the check does not depend on which
        // status a new flag gets; single() then requires exactly one flag.
        val flags = { runBlocking { FlagStatus.values().flatMap { WorkWellDatabase.getDatabase(app()).flagDao.getFlagsByStatus(it) } } }
        waitFor { flags().isNotEmpty() }
        assertEquals("Read more", flags().single().title)
    }
}

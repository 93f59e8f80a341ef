/*
 * Robolectric tests for inspiration notes, using the database, waitFor, dialogView and row helpers
 * from the flags tests. Two tests drive InspirationMemoryActivity. One checks that a recreate
 * drops the new-note dialog and the note pager dialog, and that both open again afterwards. The
 * other saves one note of each kind from a guide-card launch and pages through them. The last two
 * call InspirationMemoryViewModel directly, for keyword search and for related notes.
 */
package com.valreno.workwell.flags

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valreno.workwell.R
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.InspirationMemoryNoteType
import com.valreno.workwell.data.model.NoteContext
import com.valreno.workwell.ui.activity.InspirationMemoryActivity
import com.valreno.workwell.ui.adapter.inspirationmemeory.InspirationMemoryPagerAdapter
import com.valreno.workwell.ui.viewmodel.InspirationMemoryViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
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
class InspirationNotesTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun rotatingWhileANoteDialogOrTheNotePagerShowsClosesItAndTheScreenStillOpensIt() {
        // One stored note gives the list a row to tap.
        runBlocking { database().inspirationNoteDao.insertNote(InspirationMemoryNote(content = "Walk after lunch")) }
        val controller = Robolectric.buildActivity(InspirationMemoryActivity::class.java).setup()

        controller.get().findViewById<View>(R.id.fab).performClick()
        controller.get().dialogView("InspirationMemoryDialog")
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("InspirationMemoryDialog"))

        val list = controller.get().findViewById<RecyclerView>(R.id.noteRecyclerView)
        list.row(0).performClick()
        controller.get().dialogView("InspirationMemoryDetailDialog")
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("InspirationMemoryDetailDialog"))

        // The list fetched before the second recreate belongs to the destroyed activity, so it is
        // looked up again.
        controller.get().findViewById<RecyclerView>(R.id.noteRecyclerView).row(0).performClick()
        // Searching within the dialog's view finds its own noteRecyclerView, not the activity's
        // list that has the same id.
        val pages = controller.get().dialogView("InspirationMemoryDetailDialog").findViewById<RecyclerView>(R.id.noteRecyclerView)
        // One page, since one note is stored.
        waitFor { pages.adapter!!.itemCount == 1 }
    }

    @Test
    fun oneNoteOfEachKindKeepsTheMoodDiaryItCameFromAndIsPagedThrough() {
        // As a mood diary's guide card opens it.
        val intent = Intent(app(), InspirationMemoryActivity::class.java)
            .putExtra("context_module", "mood_diary")
            .putExtra("related_item_id", "7")
        // These extras mark where the notes came from; every saved note must carry them as its
        // NoteContext.
        val activity = Robolectric.buildActivity(InspirationMemoryActivity::class.java, intent).setup().get()

        // Fills the page of the given kind in a new note dialog and saves it.
        fun saveNote(page: Int, fill: (InspirationMemoryPagerAdapter) -> Unit) {
            activity.findViewById<View>(R.id.fab).performClick()
            val dialog = activity.dialogView("InspirationMemoryDialog")
            dialog.findViewById<TabLayout>(R.id.noteTypeTabLayout).getTabAt(page)!!.select()
            val pager = dialog.findViewById<ViewPager2>(R.id.contentViewPager)
            val adapter = pager.adapter as InspirationMemoryPagerAdapter
            // Listed to line up with the tab indexes used here, so pages[page] is the fragment the
            // selected tab shows.
            val pages = listOf(adapter.flashNoteFragment, adapter.conceptNoteFragment, adapter.readingNoteFragment)
            // Selecting a tab only starts the pager moving, and ViewPager2 creates page fragments
            // as they are needed, so both the current item and that fragment's view are awaited
            // before filling it.
            waitFor { pager.currentItem == page && pages[page].view != null }
            fill(adapter)
            dialog.findViewById<View>(R.id.confirmButton).performClick()
        }

        // The flash page takes content only; the concept and reading pages also take a title.
        saveNote(0) { it.flashNoteFragment.requireView().findViewById<EditText>(R.id.contentEditText).setText("Walk after lunch") }
        saveNote(1) {
            val page = it.conceptNoteFragment.requireView()
            page.findViewById<EditText>(R.id.titleEditText).setText("Spaced repetition")
            page.findViewById<EditText>(R.id.contentEditText).setText("Review at growing intervals")
        }
        saveNote(2) {
            val page = it.readingNoteFragment.requireView()
            page.findViewById<EditText>(R.id.titleEditText).setText("Deep Work")
            page.findViewById<EditText>(R.id.contentEditText).setText("Protect long blocks of focus")
        }

        val list = activity.findViewById<RecyclerView>(R.id.noteRecyclerView)
        waitFor { list.adapter!!.itemCount == 3 }
        // A limit of 10 covers the three notes saved.
        val notes = runBlocking { database().inspirationNoteDao.getRecentNotes(10) }
        // Compared as sets, so the order the notes come back in does not matter; three distinct
        // types show that each saveNote produced its own kind.
        assertEquals(
            setOf(InspirationMemoryNoteType.FLASH, InspirationMemoryNoteType.CONCEPT, InspirationMemoryNoteType.READING),
            notes.map { it.type }.toSet()
        )
        notes.forEach { assertEquals(NoteContext("mood_diary", "7"), it.context) }

        // A tap opens the pager over all notes at that note; the next page is the next note.
        val rowTexts = (0..1).map { list.row(it).findViewById<TextView>(R.id.contentText).text.toString() }
        list.row(0).performClick()
        val pages = activity.dialogView("InspirationMemoryDetailDialog").findViewById<RecyclerView>(R.id.noteRecyclerView)
        waitFor { pages.adapter!!.itemCount == 3 }
        val first = pages.row(0).findViewById<TextView>(R.id.contentText).text.toString()
        // Scrolled first so the second page is laid out and row(1) can find its holder.
        pages.scrollToPosition(1)
        val second = pages.row(1).findViewById<TextView>(R.id.contentText).text.toString()
        // The pager opens at the tapped note and keeps the list's order.
        assertEquals(rowTexts, listOf(first, second))
    }

    @Test
    fun aSearchFindsTheNotesThatHoldTheKeyword() {
        runBlocking {
            database().inspirationNoteDao.insertNote(InspirationMemoryNote(content = "Walk after lunch"))
            database().inspirationNoteDao.insertNote(InspirationMemoryNote(content = "Drink water"))
        }
        val viewModel = ViewModelFactory().create(InspirationMemoryViewModel::class.java)
        // A lower-case keyword against a capitalised note, so the match must ignore case; the
        // other note does not contain it.
        viewModel.searchNotes("walk")
        // Results arrive through LiveData, so its value is polled instead of read once.
        waitFor { viewModel.searchResults.value?.map { it.content } == listOf("Walk after lunch") }
    }

    @Test
    fun relatedNotesShareATagOrALink() {
        // insertNote returns each note's id, kept here in insertion order.
        val ids = runBlocking {
            listOf(
                InspirationMemoryNote(content = "Plan the week", tags = listOf("focus"), linkedNotes = listOf("Deep Work")),
                InspirationMemoryNote(content = "No phone before noon", tags = listOf("focus")),
                InspirationMemoryNote(content = "Block the mornings", linkedNotes = listOf("Deep Work")),
                InspirationMemoryNote(content = "Drink water")
            ).map { database().inspirationNoteDao.insertNote(it) }
        }
        val viewModel = ViewModelFactory().create(InspirationMemoryViewModel::class.java)
        // Note 1 shares the focus tag and note 2 the Deep Work link, while note 3 shares neither;
        // note 0 itself is left out of its own related notes.
        assertEquals(setOf(ids[1], ids[2]), runBlocking { viewModel.getRelatedNotes(ids[0]) }.map { it.id }.toSet())
    }
}

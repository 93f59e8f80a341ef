/*
 * Exercises the secret note list. Notes are written through the editor, the list is filtered with
 * the search dialog, and a note is renamed and deleted from a row's long-press menu. Results are
 * compared as sets, both against the rows on screen and against the DAO. A second test recreates
 * the list while a note's detail dialog is open, then checks the dialog is gone and that tapping
 * the row opens it again.
 */
package com.valreno.workwell.secret

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.ui.activity.secret.SecretNoteListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SecretNoteListTest {

    @Before
    fun setUp() = TestAndroidKeyStore.install()

    @After
    fun tearDown() = closeDatabase()

    /**
     * Contents are compared as a set, so the order of stored notes does not matter.
     */
    private fun savedNotes() = runBlocking {
        WorkWellDatabase.getDatabase(RuntimeEnvironment.getApplication()).secretNoteDao
            .searchSecretNotes("%", Long.MAX_VALUE).map { it.content }.toSet()
    }

    /**
     * Only rows with a bound view holder are read, so a row laid out off screen would be left out.
     * The two short notes here are both bound.
     */
    private fun shownNotes(list: SecretNoteListActivity): Set<String> {
        val recycler = list.findViewById<RecyclerView>(R.id.noteRecyclerView)
        return (0 until recycler.adapter!!.itemCount).mapNotNull { recycler.findViewHolderForAdapterPosition(it) }
            .map { it.itemView.findViewById<TextView>(R.id.contentText).text.toString() }.toSet()
    }

    /**
     * Opens the search dialog from the second menu icon, types the text and confirms. The filter
     * applies asynchronously, so callers wait on shownNotes afterwards.
     */
    private fun search(list: SecretNoteListActivity, text: String) {
        list.findViewById<View>(R.id.secondMenuIcon).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.searchEditText).setText(text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.searchConfirmButton).performClick()
    }

    /** Long-presses the first row and picks an item of its menu. */
    private fun firstRowMenu(list: SecretNoteListActivity, item: Int) {
        // Row 0 must already be bound here, or the !! fails the test.
        list.findViewById<RecyclerView>(R.id.noteRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        idle()
    }

    @Test
    fun notesWrittenInTheEditorAreSearchedRenamedAndDeleted() {
        val list = openListWithNewPassword()
        writeNote(list, "Gift ideas for Mum")
        writeNote(list, "Bank PIN hint")
        waitFor { shownNotes(list) == setOf("Gift ideas for Mum", "Bank PIN hint") }

        // The lower-case "gift" must still find "Gift ideas for Mum", so the search is expected to
        // ignore case.
        search(list, "gift")
        waitFor { shownNotes(list) == setOf("Gift ideas for Mum") }

        // The edit item opens a rename AlertDialog. Its EditText is found by walking the dialog's
        // view tree rather than by id.
        firstRowMenu(list, R.id.menuEdit)
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(rename.window!!.decorView)!!.setText("Gift ideas for Dad")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The rename is checked in the database, not just in the visible row.
        waitFor { savedNotes() == setOf("Gift ideas for Dad", "Bank PIN hint") }

        search(list, "bank")
        waitFor { shownNotes(list) == setOf("Bank PIN hint") }
        // With the list filtered to "bank", row 0 is that note, so the delete targets it and not
        // the renamed one.
        firstRowMenu(list, R.id.menuDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        search(list, "")
        waitFor { shownNotes(list) == setOf("Gift ideas for Dad") }
        assertEquals(setOf("Gift ideas for Dad"), savedNotes())
    }

    @Test
    fun rotatingWhileANoteShowsClosesItAndATapOpensItAgain() {
        // The list is built by hand here, not with openListWithNewPassword, because the test needs
        // its controller to recreate it.
        val host = homeHost()
        openSecretNotesFromHome(host)
        typePassword(host, "secret42", "secret42")
        val controller = Robolectric.buildActivity(SecretNoteListActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        writeNote(controller.get(), "Gift ideas for Mum")
        fun openFirstNote(): View {
            val list = controller.get()
            waitFor { shownNotes(list) == setOf("Gift ideas for Mum") }
            list.findViewById<RecyclerView>(R.id.noteRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            // The fragment's view is returned, and the !! fails the test if the tap opened no
            // detail dialog.
            return list.supportFragmentManager.findFragmentByTag("SecretNoteDetailViewDialog")!!.requireView()
        }
        openFirstNote()

        controller.recreate()
        idle()
        // After recreation the detail dialog must not be restored.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("SecretNoteDetailViewDialog"))
        assertEquals("Gift ideas for Mum", openFirstNote().findViewById<TextView>(R.id.contentTextView).text.toString())
    }
}

/*
 * Checks that the secret note editor saves when it closes. One test writes a note, reopens it
 * through its row's long-press menu, appends a line and closes the editor again; it expects the
 * one stored note to be updated in place. The other types a new note, recreates the editor and
 * expects the text kept and stored once. The in-memory AndroidKeyStore is installed before each
 * test, and stored notes are read back through the DAO.
 */
package com.valreno.workwell.secret

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.ui.activity.secret.SecretNoteEditorActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SecretNoteEditorTest {

    @Before
    fun setUp() = TestAndroidKeyStore.install()

    @After
    fun tearDown() = closeDatabase()

    /**
     * The DAO is passed "%" and Long.MAX_VALUE. The asserts below expect every stored note to come
     * back from that call.
     */
    private fun savedNotes() = runBlocking {
        WorkWellDatabase.getDatabase(RuntimeEnvironment.getApplication()).secretNoteDao.searchSecretNotes("%", Long.MAX_VALUE)
    }

    @Test
    fun aNoteIsSavedWhenTheEditorClosesAndEditedInPlaceLater() {
        val list = openListWithNewPassword()
        writeNote(list, "First line\nSecond line")
        assertEquals(listOf("First line\nSecond line"), savedNotes().map { it.content })

        // Open it again in the editor (its long-press menu, then "open editor").
        val recycler = list.findViewById<RecyclerView>(R.id.noteRecyclerView)
        waitFor { recycler.findViewHolderForAdapterPosition(0) != null }
        // The long-press shows a popup menu. Its edit item opens a dialog whose neutral button
        // leads on to the editor.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.menuEdit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        // The started intent must carry the stored note's id under "note_id", so the editor opens
        // on the existing note rather than a new one.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(savedNotes().single().id, intent.getLongExtra("note_id", -1L))

        val editor = Robolectric.buildActivity(SecretNoteEditorActivity::class.java, intent).setup()
        val content = editor.get().findViewById<EditText>(R.id.contentEditText)
        // The note's content loads asynchronously, so the test waits for the stored text before
        // appending to it.
        waitFor { content.text.toString() == "First line\nSecond line" }
        content.append("\nThird line")
        // Running the activity through pause, stop and destroy is what triggers the save. One
        // stored note holding all three lines shows an update, not a second insert.
        editor.pause().stop().destroy()

        assertEquals(listOf("First line\nSecond line\nThird line"), savedNotes().map { it.content })
    }

    @Test
    fun aNewNoteTypedBeforeTheScreenTurnsIsSavedOnce() {
        val list = openListWithNewPassword()
        list.findViewById<android.view.View>(R.id.fab).performClick()
        val editor = Robolectric.buildActivity(SecretNoteEditorActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        editor.get().findViewById<EditText>(R.id.contentEditText).setText("Typed before turning")
        editor.recreate()
        // The recreated instance must still show the text typed into the one before it.
        assertEquals("Typed before turning", editor.get().findViewById<EditText>(R.id.contentEditText).text.toString())
        editor.pause().stop().destroy()

        // A single stored note after the recreation and the final close shows the text was saved
        // once, not once per instance.
        assertEquals(listOf("Typed before turning"), savedNotes().map { it.content })
    }
}

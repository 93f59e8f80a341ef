/*
 * Covers the password dialog that the home screen's secret note entry shows. On first use it
 * refuses a too-short password and a mismatched confirmation, then sets a password and starts
 * SecretNoteListActivity with it under "password". Once a password exists, the dialog asks for it
 * alone, refuses a wrong one with a toast and stays open. The second test recreates the host while
 * the dialog shows, then checks the dialog is gone and can be opened again.
 */
package com.valreno.workwell.secret

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valreno.workwell.ui.activity.secret.SecretNoteListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SecretNotePasswordTest {

    @Before
    fun setUp() = TestAndroidKeyStore.install()

    @Test
    fun setPasswordThenWrongOneIsRefusedAndRightOneOpensTheList() {
        val host = homeHost()

        // First time: a short password and a mismatch are refused, then one is set.
        openSecretNotesFromHome(host)
        typePassword(host, "abc", "abc")
        // A three-character password shows the error text instead of closing the dialog.
        assertEquals(View.VISIBLE, passwordDialogView(host)!!.findViewById<View>(com.valreno.workwell.R.id.errorText).visibility)
        typePassword(host, "secret42", "secret43")
        // A mismatched confirmation starts no activity.
        assertNull(shadowOf(host).nextStartedActivity)
        typePassword(host, "secret42", "secret42")
        assertEquals("secret42", shadowOf(host).nextStartedActivity.getStringExtra("password"))
        // A successful first setup dismisses the dialog.
        assertNull(passwordDialogView(host))

        // Later: the dialog asks for it; a wrong one is refused and the dialog stays.
        openSecretNotesFromHome(host)
        // No confirmation is typed, because with a password stored only the one field is used.
        typePassword(host, "secret00")
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
        assertNotNull(passwordDialogView(host))

        typePassword(host, "secret42")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SecretNoteListActivity::class.java.name, intent.component!!.className)
        assertEquals("secret42", intent.getStringExtra("password"))
    }

    @Test
    fun rotatingWhileThePasswordDialogShowsClosesItAndTheEntryOpensItAgain() {
        // A plain AppCompatActivity is driven through its controller so the test can recreate it.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        openSecretNotesFromHome(controller.get())

        controller.recreate()
        idle()
        val host = controller.get()
        assertNull(passwordDialogView(host))
        openSecretNotesFromHome(host)
        typePassword(host, "secret42", "secret42")
        // The rotation came before any password was set, so the reopened dialog is still in
        // first-time mode. It accepts the password with a confirmation and starts the list.
        assertEquals("secret42", shadowOf(host).nextStartedActivity.getStringExtra("password"))
    }
}

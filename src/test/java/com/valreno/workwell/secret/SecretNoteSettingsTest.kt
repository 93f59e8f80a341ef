/*
 * Drives the secret note settings screen, opened from the list's menu icon with the current
 * password as an extra. The test changes the password in two steps on one dialog view: the current
 * password first, then the new one twice. It checks the result with
 * SecretNotePasswords.verifyPassword. It then toggles the password switch and, from a fresh home
 * host, checks whether the entry opens the list directly or shows the password dialog.
 */
package com.valreno.workwell.secret

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.export.SecretNotePasswords
import com.valreno.workwell.R
import com.valreno.workwell.ui.activity.secret.SecretNoteListActivity
import com.valreno.workwell.ui.activity.secret.SecretNoteSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecretNoteSettingsTest {

    @Before
    fun setUp() = TestAndroidKeyStore.install()

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun passwordChangedInTwoStepsThenTurnedOffSoHomeOpensTheListWithoutIt() {
        val list = openListWithNewPassword("secret42")
        list.findViewById<View>(R.id.menuIcon).performClick()
        // The list passes its current password on to settings under "password".
        val intent = shadowOf(list).nextStartedActivity
        assertEquals("secret42", intent.getStringExtra("password"))
        val settings = start(SecretNoteSettingsActivity::class.java, intent)

        // Change: step 1 the current password, step 2 the new one twice.
        settings.findViewById<View>(R.id.changePasswordButton).performClick()
        idle()
        val change = settings.supportFragmentManager.findFragmentByTag("SecretNoteChangePasswordDialog")!!.requireView()
        // Step one reuses the same dialog view. After the first confirm, the same fields take the
        // new password and its confirmation.
        change.findViewById<EditText>(R.id.passwordEditText).setText("secret42")
        change.findViewById<View>(R.id.confirmButton).performClick()
        change.findViewById<EditText>(R.id.passwordEditText).setText("newpass7")
        change.findViewById<EditText>(R.id.confirmPasswordEditText).setText("newpass7")
        change.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        // The new password must verify and the old one must no longer verify.
        assertTrue(SecretNotePasswords.verifyPassword(settings, "newpass7"))
        assertFalse(SecretNotePasswords.verifyPassword(settings, "secret42"))

        // Turn the password off: home opens the list directly, with no dialog.
        val validation = settings.findViewById<SwitchCompat>(R.id.passwordValidationSwitch)
        // The switch starts checked while a password is set.
        assertTrue(validation.isChecked)
        validation.performClick()
        // openSecretNotesFromHome decides from the "password_disabled" flag in the
        // "secret_note_timeout_prefs" preferences. A new home host then shows that the switch
        // writes that flag.
        val home = homeHost()
        openSecretNotesFromHome(home)
        assertNull(passwordDialogView(home))
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SecretNoteListActivity::class.java.name, opened.component!!.className)
        // With validation off, no password is passed to the list.
        assertNull(opened.getStringExtra("password"))

        // On again: home asks for the password first.
        validation.performClick()
        openSecretNotesFromHome(home)
        assertNotNull(passwordDialogView(home))
        assertNull(shadowOf(home).nextStartedActivity)
    }
}

/*
 * Starts MainActivity with consent already stored and taps every entry of the home tab's two
 * lists, checking which screen or dialog each one opens. Taps go through a local helper that
 * scrolls to the row and idles the main looper around the click. Started screens are read from
 * Robolectric's queue of started intents, and each read takes one intent off that queue, so every
 * tap that starts a screen is followed by exactly one read. The second quick entry first passes
 * through the password dialog, and the password confirmed there travels to the notes list as an
 * extra.
 */
package com.valreno.workwell.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.secret.TestAndroidKeyStore
import com.valreno.workwell.ui.activity.InspirationMemoryActivity
import com.valreno.workwell.ui.activity.SmallDecisionActivity
import com.valreno.workwell.ui.activity.breathing.BreathingModeSelectorActivity
import com.valreno.workwell.ui.activity.flag.FlagListActivity
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.activity.mood.MoodDiaryListActivity
import com.valreno.workwell.ui.activity.secret.SecretNoteListActivity
import com.valreno.workwell.ui.activity.tomato.TomatoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab: each entry of the quick-entry and mood cabins opens its screen. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Runs queued main-looper work, such as layout passes and posted click handlers.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachEntryOpensItsScreen() {
        TestAndroidKeyStore.install()
        // PreferencesHelper keeps its preferences across tests: start from the default cabins and their order.
        PreferencesHelper.preferences.edit().clear().commit()
        // A stored true keeps the privacy dialog from showing (StartTest checks this), so the
        // first tap reaches the list.
        PreferencesHelper.putBoolean("privacyDialog", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = activity.workWellFragment.binding
        // Scrolling first makes the row's view holder exist; without it,
        // findViewHolderForAdapterPosition returns null and the !! fails.
        fun tap(list: RecyclerView, position: Int) {
            list.scrollToPosition(position)
            idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
        }
        // Pops the next started intent; if nothing was started, the !! on component fails.
        fun opened() = shadowOf(activity).nextStartedActivity

        val quick = home.quickEntryRecyclerView
        tap(quick, 0)
        assertEquals(SmallDecisionActivity::class.java.name, opened().component!!.className)
        // The secret notes go through the password dialog: a first password is set, then the list opens.
        tap(quick, 1)
        // requireView fails unless the dialog was shown under this tag and has its view.
        val password = activity.supportFragmentManager.findFragmentByTag("SecretNotePasswordDialog")!!.requireView()
        password.findViewById<EditText>(R.id.passwordEditText).setText("secret42")
        password.findViewById<EditText>(R.id.confirmPasswordEditText).setText("secret42")
        // The same value in both fields sets a first password, and confirming it opens the list.
        password.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        val notes = opened()
        assertEquals(SecretNoteListActivity::class.java.name, notes.component!!.className)
        // The list receives the password that was entered as its password extra.
        assertEquals("secret42", notes.getStringExtra("password"))
        // Positions 2 to 4 of the quick list open these screens, in this order.
        for ((position, screen) in listOf(2 to FlagListActivity::class.java, 3 to TomatoListActivity::class.java,
                4 to InspirationMemoryActivity::class.java)) {
            tap(quick, position)
            assertEquals(screen.name, opened().component!!.className)
        }

        val mood = home.emotionRecyclerView
        tap(mood, 0)
        // The first mood entry shows a dialog instead of starting a screen, so only its tag is
        // checked and no intent is read.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("MoodCheckDialog"))
        for ((position, screen) in listOf(1 to MoodDiaryListActivity::class.java,
                2 to BreathingModeSelectorActivity::class.java, 3 to MeditationActivity::class.java)) {
            tap(mood, position)
            assertEquals(screen.name, opened().component!!.className)
        }
    }
}

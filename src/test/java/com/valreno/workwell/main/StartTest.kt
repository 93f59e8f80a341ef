/*
 * Covers how MainActivity starts: the privacy dialog's three answers and what each one stores,
 * then the five tabs and the stored navigation style. Consent is kept in PreferencesHelper under
 * privacyDialog and outlives each test, so every test sets it first: false makes the dialog appear
 * and true skips it. The OK path runs against a StandInServer, and once consent is given, the
 * version that server reports leads to an upgrade offer.
 */
package com.valreno.workwell.main

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.export.PreferencesHelper
import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.about.StandInServer
import com.valreno.workwell.about.waitFor
import com.valreno.workwell.ui.activity.me.NavSettingActivity
import network.serverBaseUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.dialog.CommonDialog

/** The start: the privacy dialog, the five tabs behind the bottom navigation. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Casts the newest dialog and fails with a ClassCastException if it is not an AlertDialog.
     */
    private fun privacyDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun okStoresTheConsentAndStartsTheUpgradeCheck() {
        PreferencesHelper.putBoolean("privacyDialog", false) // the stored settings outlive a test
        PreferencesHelper.putInt("upgrade_cancel_12200", 0) // how often the offer was shown before
        StandInServer(versionCode = 2).use { server ->
            serverBaseUrl = server.baseUrl
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val dialog = privacyDialog()
            // OK must close the dialog, store true, and then start the check whose offer appears
            // asynchronously.
            dialog.findViewById<TextView>(R.id.dialogOkTV).performClick()

            assertFalse(dialog.isShowing)
            assertTrue(PreferencesHelper.getBoolean("privacyDialog", false))
            // waitFor keeps polling until the newest dialog is a CommonDialog, then hands it back.
            val offer = waitFor { ShadowDialog.getLatestDialog() as? CommonDialog }
            assertEquals("WorkWell 1.1", offer.findViewById<TextView>(R.id.title).text.toString())
        }
    }

    @Test
    fun cancelClosesTheAppWithoutStoringConsent() {
        PreferencesHelper.putBoolean("privacyDialog", false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Cancel finishes the activity and leaves the stored consent at false.
        privacyDialog().findViewById<TextView>(R.id.dialogCancelTV).performClick()

        assertTrue(activity.isFinishing)
        assertFalse(PreferencesHelper.getBoolean("privacyDialog", false))
    }

    @Test
    fun theBackKeyDeclinesLikeCancel() {
        PreferencesHelper.putBoolean("privacyDialog", false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        privacyDialog().onBackPressed()
        // The main looper is idled so the back press is fully handled before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertFalse(PreferencesHelper.getBoolean("privacyDialog", false))
    }

    @Test
    fun theBottomNavigationSwitchesTheFiveTabs() {
        PreferencesHelper.putBoolean("privacyDialog", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With consent stored, no dialog of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog())
        val tabs = with(activity) {
            listOf(workWellFragment, taskTodoFragment, scheduleFragment, studyPlanFragment, profileFragment)
        }
        // isShown is true only when the fragment's view and all its ancestors are visible; a tab
        // whose view does not exist yet counts as hidden.
        fun shown() = tabs.map { it.view?.isShown == true }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false, false, false, false), shown())

        // Going from 4 down to 0 makes every click a real switch and ends back on home; after each
        // click, only that index is shown.
        for (tab in listOf(4, 3, 2, 1, 0)) {
            activity.binding.bottomNavigation.getChildAt(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tabs.indices.map { it == tab }, shown())
        }
    }

    @Test
    fun theTabsFollowTheStoredStyle() {
        PreferencesHelper.putBoolean("privacyDialog", true)
        val setting = Robolectric.buildActivity(NavSettingActivity::class.java).setup().get()
        // Clicking textLayout stores the text-only style before MainActivity is built and reads
        // it.
        setting.findViewById<View>(R.id.textLayout).performClick()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.binding.bottomNavigation.getChildAt(0) as ViewGroup
        assertEquals(View.GONE, home.getChildAt(0).visibility) // the icon
        assertEquals(View.VISIBLE, home.getChildAt(1).visibility) // the label
        setting.findViewById<View>(R.id.allLayout).performClick() // back to the default for later tests
    }
}

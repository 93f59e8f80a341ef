/*
 * Opens MainActivity's fifth tab and clicks every profile row in screen order. For each row it
 * records either the class of the screen the row started or the text of the toast it raised. Rows
 * are gathered from each card inside itemsContainer, keeping only the ProfileItemView children, so
 * the expected list must follow that on-screen order. serverBaseUrl is pointed at an address where
 * no server answers, so the version check row ends with the upgrade error toast.
 */
package com.valreno.workwell.main

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.export.PreferencesHelper
import com.valreno.workwell.MainActivity
import com.valreno.workwell.R
import com.valreno.workwell.about.waitFor
import com.valreno.workwell.ui.activity.AboutUsActivity
import com.valreno.workwell.ui.activity.DarkModeActivity
import com.valreno.workwell.ui.activity.SimpleTimerActivity
import com.valreno.workwell.ui.activity.ToolsActivity
import com.valreno.workwell.ui.activity.WorkWellSettingActivity
import com.valreno.workwell.ui.activity.danmu.DanmuListActivity
import com.valreno.workwell.ui.activity.me.CalendarSettingActivity
import com.valreno.workwell.ui.activity.me.CheckInSettingActivity
import com.valreno.workwell.ui.activity.me.DigitalGardenSettingActivity
import com.valreno.workwell.ui.activity.me.NavSettingActivity
import com.valreno.workwell.ui.view.ProfileItemView
import com.valreno.workwell.userservice.ReportActivity
import network.serverBaseUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile tab: each row opens its screen or runs its action. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun eachRowOpensItsScreenOrRunsItsAction() {
        PreferencesHelper.putBoolean("privacyDialog", true)
        serverBaseUrl = "http://127.0.0.1:9/" // no server: the manual version check reports its failure
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Child 4 of the bottom navigation is the profile tab, the fifth in the tab order that
        // StartTest checks.
        activity.binding.bottomNavigation.getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cards = activity.profileFragment.requireView().findViewById<ViewGroup>(R.id.itemsContainer)
        // Each card is read as a ViewGroup, and filterIsInstance drops any child that is not a
        // row.
        val rows = (0 until cards.childCount).map { cards.getChildAt(it) as ViewGroup }
            .flatMap { card -> (0 until card.childCount).map { card.getChildAt(it) }.filterIsInstance<ProfileItemView>() }

        val outcomes = rows.map { row ->
            ShadowToast.reset()
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // A started screen is taken as the outcome. Only when no intent was started does the
            // test wait for a toast, because the failed version check reports after the click has
            // returned.
            shadowOf(activity).nextStartedActivity?.component?.className
                ?: waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() }
        }
        val app = RuntimeEnvironment.getApplication()
        // Thirteen outcomes, two of which are toast texts: the one for data sync and the one for
        // the version check.
        assertEquals(
            listOf(
                WorkWellSettingActivity::class.java.name, NavSettingActivity::class.java.name,
                CalendarSettingActivity::class.java.name, CheckInSettingActivity::class.java.name,
                DigitalGardenSettingActivity::class.java.name, DarkModeActivity::class.java.name,
                SimpleTimerActivity::class.java.name, DanmuListActivity::class.java.name,
                app.getString(R.string.data_sync_coming_soon),
                ToolsActivity::class.java.name,
                ReportActivity::class.java.name, app.getString(R.string.profile_upgrade_error),
                AboutUsActivity::class.java.name
            ),
            outcomes
        )
    }
}

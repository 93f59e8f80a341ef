package com.valreno.workwell.settings

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.valreno.workwell.R
import com.valreno.workwell.ui.activity.DarkModeActivity
import com.valreno.workwell.ui.activity.WorkWellSettingActivity
import com.valreno.workwell.ui.activity.me.CalendarSettingActivity
import com.valreno.workwell.ui.activity.me.NavSettingActivity
import com.valreno.workwell.ui.view.CustomBottomNavigationView
import com.valreno.workwell.ui.view.ShowTabType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The display settings screens, opened as the profile opens them, and what their readers see after. */
@RunWith(RobolectricTestRunner::class)
class DisplaySettingsTest {

    private fun <T : Activity> open(type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Sends one touch event at (x, y) of the view's own coordinates. */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        idle()
    }

    private fun tap(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        touch(view, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f)
        touch(view, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f)
    }

    @Test
    fun choicesReachTheirReaders() {
        // Another test may leave a stored and applied night mode behind: start from following the system.
        // Activities of earlier tests stay registered with AppCompat, and a night-mode change would recreate them.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        PreferencesHelper.putInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Calendar: the schedule tab reads the add button and the view mode's strikethrough.
        val calendar = open(CalendarSettingActivity::class.java).get()
        tap(calendar, R.id.addButtonSwitch)
        tap(calendar, R.id.viewStrikethroughSwitch)
        assertFalse(CalendarSettingActivity.showAddButtonSetting)
        assertFalse(CalendarSettingActivity.getViewShowStrikethroughSetting())
        assertTrue(CalendarSettingActivity.getViewShowScheduleSetting())

        // Bottom navigation: text only, shown on the bar without icons.
        val nav = open(NavSettingActivity::class.java).get()
        nav.findViewById<View>(R.id.textLayout).performClick()
        assertEquals(ShowTabType.TEXT, NavSettingActivity.getShowTabType())
        val bar = nav.findViewById<CustomBottomNavigationView>(R.id.previewNavigation)
        val icons = (0 until bar.childCount).map { (bar.getChildAt(it) as ViewGroup).getChildAt(0) as ImageView }
        assertTrue(icons.size == 5 && icons.all { it.visibility == View.GONE })

        // Dark mode: stop following the system, then turn dark on; the running screen turns night.
        val dark = open(DarkModeActivity::class.java)
        tap(dark.get(), R.id.followSystemSwitch)
        tap(dark.get(), R.id.darkModeSwitch)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PreferencesHelper.getInt("theme_mode", -9))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(
            Configuration.UI_MODE_NIGHT_YES,
            dark.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        )

        // Home cabins: hide the panorama cabin, drag the first quick entry below the second.
        val home = open(WorkWellSettingActivity::class.java)
        tap(home.get(), R.id.panoramaCabinSwitch)
        assertFalse(WorkWellSettingActivity.isPanoramaCabinVisible())
        val list = home.get().findViewById<RecyclerView>(R.id.flowOrderRecyclerView)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val handle = row.findViewById<View>(R.id.dragHandle)
        val x = row.left + handle.left + handle.width / 2f
        var y = row.top + handle.top + handle.height / 2f
        touch(list, MotionEvent.ACTION_DOWN, x, y)
        repeat(6) { y += row.height / 4f; touch(list, MotionEvent.ACTION_MOVE, x, y) }
        touch(list, MotionEvent.ACTION_UP, x, y)
        home.pause()
        assertEquals(
            "[\"secret_note\",\"small_decision\",\"flag\",\"tomato\",\"inspiration_memory\"]",
            WorkWellSettingActivity.getFlowCabinOrder()
        )
    }
}

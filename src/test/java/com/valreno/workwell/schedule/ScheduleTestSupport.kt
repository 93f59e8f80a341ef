/*
 * Shared helpers for the schedule tests. They reach the app's database singleton, start
 * MainActivity on a chosen tab, and poll the main looper with waitFor until a view, dialog or row
 * appears. Every lookup helper here is built on waitFor, so a missing view fails the test with a
 * timeout rather than a null.
 */
package com.valreno.workwell.schedule

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.export.PreferencesHelper
import com.valreno.workwell.MainActivity
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

internal fun app() = RuntimeEnvironment.getApplication() as MainApplication

internal fun database() = WorkWellDatabase.getDatabase(app())

internal fun closeDatabase() {
    WorkWellDatabase.INSTANCE?.close()
    WorkWellDatabase.INSTANCE = null
}

/** Starts the app past its privacy dialog and opens a tab through MainActivity's bottom navigation. */
internal inline fun <reified T : Fragment> openTab(navId: Int): Pair<MainActivity, T> {
    PreferencesHelper.putBoolean("privacyDialog", true)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.binding.bottomNavigation.setSelectedItemId(navId)
    // single() fails the test unless exactly one fragment of type T is attached.
    val tab = activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    waitFor { tab.view?.isShown == true }
    return activity to tab
}

/** Runs the main looper until check holds; Room writes on its own threads. */
internal fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // A check that throws, such as a cast or requireView before the view exists, counts as not
        // yet met.
        if (runCatching(check).getOrDefault(false)) return
        // Gives Room's threads real time between looper runs.
        Thread.sleep(25)
    }
    fail("timed out")
}

internal fun FragmentActivity.dialogView(tag: String): View {
    waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
    // The cast and requireView hold here, because the wait above saw the view.
    return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
}

internal fun RecyclerView.row(position: Int): View {
    // Waits without scrolling, so the position must lie within the laid-out rows or this times
    // out.
    waitFor { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Confirms the date picker a dialog opened (its preset day). */
internal fun FragmentActivity.confirmDatePicker(tag: String) {
    dialogView(tag).findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
}

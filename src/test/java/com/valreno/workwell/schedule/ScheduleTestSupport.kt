package com.valreno.workwell.schedule

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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

/**
 * Shows a home tab fragment the way the app's tab host does. For now a plain activity with the
 * app theme hosts it; this is the one place to switch to MainActivity's tabs.
 */
internal fun hostTab(tab: Fragment): FragmentActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.Theme_WorkWell)
    val activity = controller.setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    waitFor { tab.view != null }
    return activity
}

/** Runs the main looper until check holds; Room writes on its own threads. */
internal fun waitFor(check: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (runCatching(check).getOrDefault(false)) return
        Thread.sleep(10)
    }
    fail("timed out")
}

internal fun FragmentActivity.dialogView(tag: String): View {
    waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
    return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
}

internal fun RecyclerView.row(position: Int): View {
    waitFor { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Confirms the date picker a dialog opened (its preset day). */
internal fun FragmentActivity.confirmDatePicker(tag: String) {
    dialogView(tag).findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
}

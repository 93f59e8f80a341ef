package com.valreno.workwell.psyche

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.ui.activity.PsycheTestActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the self-tests the way MoodDiaryAdapter does, with the diary's context extras. */
fun openPsycheTest(diaryId: Long = 7L): PsycheTestActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), PsycheTestActivity::class.java).apply {
        putExtra("context_module", "mood_diary")
        putExtra("related_item_id", diaryId.toString())
    }
    return Robolectric.buildActivity(PsycheTestActivity::class.java, intent).setup().visible().get()
}

/** Runs the main looper (and its clock, for the 100 ms poll and the pager scroll) until check holds. */
fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000 // real time, however busy the machine
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        if (runCatching(check).getOrDefault(false)) return
    }
    fail("timed out")
}

/** The page of a FragmentStateAdapter pager ("f" + position) once its view exists. */
fun page(fragments: () -> List<Fragment>, position: Int): View {
    var found: Fragment? = null
    waitFor {
        found = fragments().firstOrNull { it.tag == "f$position" && it.view != null }
        found != null
    }
    return found!!.requireView()
}

fun PsycheTestActivity.testPage(position: Int): View {
    findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
    return page({ supportFragmentManager.fragments }, position)
}

/** Scrolls a list to a row and returns the row's holder. */
fun RecyclerView.holder(position: Int): RecyclerView.ViewHolder {
    scrollToPosition(position)
    waitFor { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!
}

fun RecyclerView.clickRow(position: Int) {
    holder(position).itemView.performClick()
}

fun RecyclerView.setRowSlider(position: Int, progress: Int) {
    holder(position).itemView.findViewById<SeekBar>(R.id.seekBar).progress = progress
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.click(id: Int) {
    findViewById<Button>(id).performClick()
}

package com.valreno.workwell.mood

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.activity.mood.MoodDiaryListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoodDiaryListTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun timelineGroupsByDayAndADiaryOpensItsDetailWithGuideCards() {
        saveDiary(MoodType.HAPPY, daysAgo = 0, content = "Sunny walk")
        saveDiary(MoodType.SAD, daysAgo = 1, content = "Missed the train")

        // As the home screen's "mood diary" entry opens it.
        val intent = Intent(app(), MoodDiaryListActivity::class.java)
        val activity = Robolectric.buildActivity(MoodDiaryListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.timelineRecyclerView)
        waitFor { list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(3) != null }

        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Today", (row(0) as TextView).text.toString())
        assertEquals("Sunny walk", row(1).findViewById<TextView>(R.id.contentText).text.toString())
        assertEquals("Yesterday", (row(2) as TextView).text.toString())
        assertEquals("Missed the train", row(3).findViewById<TextView>(R.id.contentText).text.toString())

        row(3).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")?.view != null }
        val detail = activity.supportFragmentManager.findFragmentByTag("MoodDiaryDetailDialog")!!.requireView()
        assertEquals("Missed the train", detail.findViewById<TextView>(R.id.contentText).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.rightGuideCard).visibility)

        // A sad diary's first guide card is meditation.
        detail.findViewById<View>(R.id.leftGuideCard).performClick()
        assertEquals(MeditationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

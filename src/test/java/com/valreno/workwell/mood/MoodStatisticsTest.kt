/*
 * Seeds three mood diaries straight into the database, opens the statistics screen and checks its
 * line chart and summary for the week, the month and the month before. The chart has one data set
 * with one point per day, oldest first, whose y value is that day's diary count.
 */
package com.valreno.workwell.mood

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.valreno.workwell.R
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.ui.activity.mood.MoodStatisticsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoodStatisticsTest {

    /**
     * Runs after each test, so no test starts with the previous test's database still open.
     */
    @After
    fun tearDown() = closeDatabase()

    @Test
    fun chartDrawsEntriesPerDayOfTheChosenPeriod() {
        saveDiary(MoodType.HAPPY, daysAgo = 0)
        saveDiary(MoodType.CALM, daysAgo = 0)
        saveDiary(MoodType.HAPPY, daysAgo = 2)

        // As the timeline's "Statistics" opens it.
        val intent = Intent(app(), MoodStatisticsActivity::class.java)

        val stats = Robolectric.buildActivity(MoodStatisticsActivity::class.java, intent).setup().get()
        val chart = stats.findViewById<LineChart>(R.id.lineChart)
        val summary = stats.findViewById<TextView>(R.id.statisticsText)
        waitFor { summary.text.startsWith("3 ") }
        fun counts() = chart.data.dataSets.single().let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y.toInt() } }
        // Seven points with today last: today holds HAPPY and CALM (2), index 4 is two days ago
        // (1), and every other day is 0.
        assertEquals(listOf(0, 0, 0, 0, 1, 0, 2), counts())
        assertTrue(summary.text.contains("Happy: 2"))

        stats.findViewById<View>(R.id.monthButton).performClick()
        assertEquals(30, counts().size)
        stats.findViewById<View>(R.id.previousButton).performClick()
        // All three diaries fall within the last three days, so the 30 days before hold none.
        assertEquals(List(30) { 0 }, counts())
        assertTrue(summary.text.startsWith("0 "))
    }
}

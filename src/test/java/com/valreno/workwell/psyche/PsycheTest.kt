/*
 * Opens the self-test screen as if from mood diary 7 and takes each of its three tabs through to a
 * result. Values and character strengths are done by picking five rows and setting one slider. The
 * life balance wheel is done by scoring eight areas in its own inner pager. Each step waits on the
 * looper, because pages, results and pager scrolls appear only after it runs.
 */
package com.valreno.workwell.psyche

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valreno.workwell.R
import com.valreno.workwell.ui.fragment.psyche.life.BalanceWheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The self-tests opened from a mood diary, each taken through to its result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PsycheTest {

    @Test
    fun eachTestIsTakenToItsResult() {
        val activity = openPsycheTest(diaryId = 7L)
        // The intent extras come back as the activity's context fields, with the id as a string.
        assertEquals("mood_diary", activity.contextModule)
        assertEquals("7", activity.relatedItemId)

        // Values: pick the first five, score Personal growth (row 4) as most important.
        val values = activity.testPage(0)
        values.click(R.id.startButton)
        (0..4).forEach { values.findViewById<RecyclerView>(R.id.recyclerView).clickRow(it) }
        values.click(R.id.bottomActionButton)
        // The ranking page lists the five picks, and the test expects a slider at 0 on row 3 to
        // put that pick first.
        values.findViewById<RecyclerView>(R.id.recyclerView).setRowSlider(3, 0)
        values.click(R.id.bottomActionButton)
        val valuesResult = values.text(R.id.resultText)
        val growth = activity.getString(R.string.value_growth)
        val family = activity.getString(R.string.value_family)
        // The result numbers the ranking one line each, with growth first and family second.
        assertTrue(valuesResult, valuesResult.contains("1. $growth\n2. $family\n"))
        assertTrue(valuesResult.contains(activity.getString(R.string.analysis_achievement_growth)))

        // Character strengths: pick the first five, put Perspective (row 5) first.
        val strengths = activity.testPage(1)
        strengths.click(R.id.startButton)
        (0..4).forEach { strengths.findViewById<RecyclerView>(R.id.recyclerView).clickRow(it) }
        strengths.click(R.id.bottomActionButton)
        // Row 4 of the five strength picks at 0 is expected to rank first, with the most important
        // label after its name.
        strengths.findViewById<RecyclerView>(R.id.recyclerView).setRowSlider(4, 0)
        strengths.click(R.id.bottomActionButton)
        val strengthResult = strengths.text(R.id.resultText)
        val insight = activity.getString(R.string.strength_insight)
        assertTrue(strengthResult, strengthResult.contains("1. $insight\n2. "))
        assertTrue(strengthResult.contains(insight + " (" + activity.getString(R.string.character_strength_priority_most_important)))

        // Life balance: intro, score the eight areas 9 down to 2, read the wheel.
        val wheel = activity.testPage(2)
        // The wheel tab keeps its own pager, whose pages live in the child manager of the outer
        // page tagged f2; page() finds them by the same f-plus-position tags.
        val inner = activity.supportFragmentManager.findFragmentByTag("f2")!!.childFragmentManager
        page({ inner.fragments }, 0).click(R.id.startButton)
        waitFor { wheel.findViewById<ViewPager2>(R.id.viewPager).currentItem == 1 }
        val assessment = page({ inner.fragments }, 1)
        val rows = assessment.findViewById<android.widget.LinearLayout>(R.id.assessmentContainer)
        for (i in 0 until rows.childCount) {
            // Progress 8 down to 1 is read as scores 9 down to 2, as the wheel's scores below
            // show.
            rows.getChildAt(i).findViewById<android.widget.SeekBar>(R.id.seekBar).progress = 8 - i
        }
        assessment.click(R.id.completeButton)
        waitFor { wheel.findViewById<ViewPager2>(R.id.viewPager).currentItem == 2 }
        val result = page({ inner.fragments }, 2)
        waitFor { result.text(R.id.resultText).isNotEmpty() }
        assertEquals(listOf(9, 8, 7, 6, 5, 4, 3, 2), result.findViewById<BalanceWheelView>(R.id.balanceWheelView).scores)
        val reading = result.text(R.id.resultText)
        // (9+8+7+6+5+4+3+2) / 8 = 44 / 8 = 5.5.
        assertTrue(reading, reading.startsWith("Average score: 5.5 / 10"))
        assertTrue(reading.contains(activity.getString(R.string.life_balance_level_medium)))
        assertTrue(reading.contains("Strongest: Health (9/10)"))
        assertTrue(reading.contains("Needs attention: Home and surroundings (2/10)"))

        // Restart goes back to the intro.
        result.click(R.id.restartButton)
        waitFor { wheel.findViewById<ViewPager2>(R.id.viewPager).currentItem == 0 }
    }
}

/*
 * Checks two rules the self-test results depend on. The character-strength pick list takes exactly
 * five picks before moving on. The life balance result's helpers turn eight wheel scores into an
 * average, a gap, and the lowest and highest areas.
 */
package com.valreno.workwell.psyche

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.ui.fragment.psyche.life.LifeBalanceWheelResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The rules the results rest on: exactly five strengths, and the reading of the wheel's scores. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PsycheResultRulesTest {

    @Test
    fun rankingNeedsExactlyFiveStrengths() {
        val activity = openPsycheTest()
        val page = activity.testPage(1)
        page.click(R.id.startButton)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val next = page.findViewById<Button>(R.id.bottomActionButton)

        (0..3).forEach { list.clickRow(it) }
        // With four picks the bottom button counts them and stays disabled.
        assertEquals("Next (4/5)", next.text.toString())
        assertFalse(next.isEnabled)

        list.clickRow(4)
        assertTrue(next.isEnabled)
        // A sixth pick is refused with a toast and changes nothing.
        list.clickRow(5)
        assertEquals(activity.getString(R.string.character_strength_max_selection), ShadowToast.getTextOfLatestToast())
        assertEquals("Next (5/5)", next.text.toString())
        // The refused sixth row shows no check mark.
        assertEquals(View.GONE, list.holder(5).itemView.findViewById<View>(R.id.checkIcon).visibility)

        next.performClick()
        // The next page lists only the five picks.
        assertEquals(5, page.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun wheelScoresGiveAverageGapAndExtremes() {
        val scores = listOf(7, 3, 9, 3, 5, 9, 6, 6)
        // 7+3+9+3+5+9+6+6 = 48, and 48 / 8 = 6.0.
        assertEquals(6.0, LifeBalanceWheelResultFragment.averageScore(scores), 1e-9)
        // The gap is the highest score minus the lowest: 9 - 3 = 6.
        assertEquals(6, LifeBalanceWheelResultFragment.scoreGap(scores))
        // Ties are all named, in the wheel's order.
        assertEquals(listOf(1, 3), LifeBalanceWheelResultFragment.lowestAreas(scores))
        // Score 9 sits at indexes 2 and 5.
        assertEquals(listOf(2, 5), LifeBalanceWheelResultFragment.highestAreas(scores))
        // Equal scores give a gap of 0.
        assertEquals(0, LifeBalanceWheelResultFragment.scoreGap(List(8) { 4 }))
    }
}

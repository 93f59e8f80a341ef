/*
 * Drives a 4-7-8 breathing session through its screens on Robolectric's paused main looper, moving
 * the clock forward to reach known phases and remaining times. Robolectric records started intents
 * but does not launch them, so each next activity is built from the intent read off the previous
 * screen's shadow. The first test follows the selector, the guide, the completion screen and the
 * restart. The second test checks that pausing stops the countdown.
 */
package com.valreno.workwell.breathing

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.data.model.BreathingTechniques
import com.valreno.workwell.ui.activity.breathing.BreathingCompleteActivity
import com.valreno.workwell.ui.activity.breathing.BreathingGuideActivity
import com.valreno.workwell.ui.activity.breathing.BreathingModeSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BreathingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pickATechniqueRunTheSessionToTheCompletionScreenAndRepeat() {
        // WorkWellFragment's breathing cabin: startActivity(Intent(requireContext(), BreathingModeSelectorActivity::class.java))
        val selector = Robolectric.buildActivity(
            BreathingModeSelectorActivity::class.java,
            Intent(app, BreathingModeSelectorActivity::class.java)
        ).setup().get()
        // The list is measured 1080 px wide with an unspecified height and laid out 4000 px tall
        // so that its view holders exist. Position 1 is the 4-7-8 row.
        val list = selector.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(app.getString(R.string.breathing_478_name), row.findViewById<TextView>(R.id.techniqueName).text)
        row.performClick()

        // The row click only records the guide intent, and the guide is built from that intent
        // with the extras the selector put in it.
        val guideIntent = shadowOf(selector).nextStartedActivity
        assertEquals(BreathingGuideActivity::class.java.name, guideIntent.component!!.className)
        val guide = Robolectric.buildActivity(BreathingGuideActivity::class.java, guideIntent).setup().get()

        // 4-7-8 cycles last 19 s: 20 s in, the second cycle is in its inhale and a little under 38 s are left.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.breathing_phase_inhale_478), guide.findViewById<TextView>(R.id.phaseNameText).text)
        assertEquals("00:37", guide.findViewById<TextView>(R.id.timeRemainingText).text.toString())
        // Nine more seconds bring the clock to 29 s, which is 10 s into the second 19-second cycle
        // and falls in the hold phase.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.breathing_phase_hold_478), guide.findViewById<TextView>(R.id.phaseNameText).text)

        // Thirty more seconds bring the clock to 59 s, past the 58-second session, so the guide
        // has started the completion screen and is finishing.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        val completeIntent = shadowOf(guide).nextStartedActivity
        assertEquals(BreathingCompleteActivity::class.java.name, completeIntent.component!!.className)
        // The duration extra is in milliseconds: 58 000 ms appears in the completion text as 0
        // minutes and 58 seconds.
        assertEquals(58_000L, completeIntent.getLongExtra(BreathingGuideActivity.EXTRA_DURATION, 0))
        assertTrue(guide.isFinishing)

        val complete = Robolectric.buildActivity(BreathingCompleteActivity::class.java, completeIntent).setup().get()
        assertEquals(app.getString(R.string.breathing_478_name), complete.findViewById<TextView>(R.id.techniqueName).text)
        assertEquals(
            app.getString(R.string.breathing_complete_duration, 0, 58),
            complete.findViewById<TextView>(R.id.durationText).text
        )
        // Restart starts the guide again with the same technique, id 478, passed as a parcelable
        // extra, and closes the completion screen.
        complete.findViewById<View>(R.id.restartButton).performClick()

        val repeatIntent = shadowOf(complete).nextStartedActivity
        assertEquals(BreathingGuideActivity::class.java.name, repeatIntent.component!!.className)
        @Suppress("DEPRECATION")
        val technique = repeatIntent.getParcelableExtra<BreathingTechnique>(BreathingGuideActivity.EXTRA_TECHNIQUE)!!
        assertEquals("478", technique.id)
        assertTrue(complete.isFinishing)
    }

    @Test
    fun aPausedSessionKeepsItsTimeAndEndsAfterResuming() {
        val guide = Robolectric.buildActivity(
            BreathingGuideActivity::class.java,
            Intent(app, BreathingGuideActivity::class.java).putExtra(BreathingGuideActivity.EXTRA_TECHNIQUE, BreathingTechniques.BREATHING_478)
        ).setup().get()
        val time = guide.findViewById<TextView>(R.id.timeRemainingText)

        // 58 s in all: paused 10 s in (a little under 48 s left) for longer than the whole session, then resumed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        guide.findViewById<View>(R.id.pauseButton).performClick()
        // Sixty seconds paused is longer than the whole session, so a countdown running during the
        // pause would have ended the session. The display still reads 00:47.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("00:47", time.text.toString())
        guide.findViewById<View>(R.id.pauseButton).performClick()
        // The extra half second puts running time at 10 + 30.5 = 40.5 s, leaving a little under
        // 17.5 s, which shows as 00:17.
        ShadowLooper.idleMainLooper(30_500, TimeUnit.MILLISECONDS)
        assertEquals("00:17", time.text.toString())

        // Twenty more seconds make 60.5 s of running time, past the 58-second session, so the
        // completion screen is started.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        val completeIntent = shadowOf(guide).nextStartedActivity
        assertEquals(BreathingCompleteActivity::class.java.name, completeIntent.component!!.className)
        assertTrue(guide.isFinishing)
    }
}

/*
 * Drives ReportActivity, the Contact us screen. One test sends feedback to StandInServer, then
 * checks that the screen finishes, that the thank-you toast appears and that the server stored a
 * JSON line. The other test leaves the description empty and checks that the screen refuses the
 * feedback and stays open.
 */
package com.valreno.workwell.about

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.valreno.workwell.R
import com.valreno.workwell.userservice.ReportActivity
import network.serverBaseUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Contact us: ProfileFragment's CONTACT_US row starts ReportActivity with a plain Intent.
 */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    private fun openReport(): ReportActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java)
        return Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
    }

    /**
     * Each field is an included layout that holds its own feedbackContentET, so the EditText is
     * looked up inside the given field's view.
     */
    private fun ReportActivity.write(fieldId: Int, text: String) =
        findViewById<android.view.View>(fieldId).findViewById<EditText>(R.id.feedbackContentET).setText(text)

    /**
     * Gives null until a toast whose view has a toast_text appears, which lets waitFor keep
     * polling.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    @Test
    fun feedbackIsSentAndStoredByTheServer() {
        StandInServer(versionCode = 1).use { server ->
            serverBaseUrl = server.baseUrl
            val activity = openReport()
            activity.write(R.id.reportContentView, "The timer stops when the screen turns off")
            activity.write(R.id.reportContactView, "ana@example.com")
            activity.findViewById<TextView>(R.id.commitBtnTV).performClick()

            // The upload's answer arrives on OkHttp's threads, so the main looper is run until the
            // activity finishes; takeIf turns false into null, which keeps waitFor waiting.
            waitFor { activity.isFinishing.takeIf { it } }
            assertEquals("Thank you for your feedback!", waitFor { toastText() })
            // The server appends one JSON object per line to feedbackFile, so a single line means
            // a single stored upload.
            val stored = server.feedbackFile.readLines().map { JsonParser.parseString(it).asJsonObject }
            assertEquals(1, stored.size)
            assertEquals("The timer stops when the screen turns off", stored[0]["feedback_desc"].asString)
            assertEquals("ana@example.com", stored[0]["feedback_contact"].asString)
        }
    }

    @Test
    fun emptyFeedbackIsRefusedByTheScreen() {
        val activity = openReport()
        activity.write(R.id.reportContactView, "ana@example.com")
        activity.findViewById<TextView>(R.id.commitBtnTV).performClick()

        // waitFor runs the main looper, so the toast posted there is shown before its text is
        // read.
        assertEquals("Please describe the problem", waitFor { toastText() })
        assertFalse(activity.isFinishing)
    }
}

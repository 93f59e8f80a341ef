/*
 * Opens the privacy policy link of the About us screen against StandInServer. The click must start
 * WebViewActivity with the server's privacy.html, and the server must serve that page. The browser
 * screen must then show the page's title, load that URL and hold its WebView in the container.
 */
package com.valreno.workwell.about

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.valreno.workwell.R
import com.valreno.workwell.ui.activity.AboutUsActivity
import com.valreno.workwell.webview.WebViewActivity
import network.serverBaseUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    @Test
    fun thePrivacyPolicyOpensInTheInAppBrowser() {
        // use closes the server even when an assertion fails, which stops its process and deletes
        // its folder.
        StandInServer(versionCode = 1).use { server ->
            serverBaseUrl = server.baseUrl
            val intent = Intent(RuntimeEnvironment.getApplication(), AboutUsActivity::class.java)
            val about = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
            about.findViewById<TextView>(R.id.privacyPolicyItem).performClick()

            val page = shadowOf(about).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            val url = page.getStringExtra("webview_url")!!
            assertEquals(server.baseUrl + "privacy.html", url)
            // Fetches the page directly, which proves the server serves it apart from anything the
            // WebView does.
            assertTrue(URL(url).readText().contains("<h1>Privacy Policy</h1>"))

            val browser = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
            assertEquals("Privacy Policy", browser.findViewById<TextView>(R.id.webviewTitleTV).text.toString())
            // The Robolectric shadow records the last URL handed to the WebView.
            assertEquals(url, shadowOf(browser.webView).lastLoadedUrl)
            assertEquals(browser.webView, browser.findViewById<FrameLayout>(R.id.searchWebViewContainer).getChildAt(0))
        }
    }
}

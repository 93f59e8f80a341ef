/*
 * Shows one page in an edge-to-edge PureWebView, taking the URL and title from the webview_url and
 * webview_title intent extras. Both the system back press and the back icon walk the page history
 * first and leave only when there is none. onDestroy detaches the view and tears it down.
 */
package com.valreno.workwell.webview

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valreno.workwell.R
import com.calnevia.wallpaper.webview.core.PureWebView

class WebViewActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Created lazily on first use in onCreate, so each activity instance has a single view, shared
     * by both back handlers and onDestroy.
     */
    val webView: PureWebView by lazy { PureWebView(this) }

    lateinit var webviewTitleTV: TextView

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The layout-stable and full-screen flags, together with transparent bars, let the content
        // draw behind the status and navigation bars.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )

        setContentView(R.layout.wallpaper_activity_webview)

        findViewById<FrameLayout>(R.id.searchWebViewContainer).addView(webView)

        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        webviewTitleTV = findViewById(R.id.webviewTitleTV)
        val loadingFL = findViewById<LinearLayout>(R.id.loadingFL)
        val searchWebViewErrorLL = findViewById<LinearLayout>(R.id.searchWebViewErrorLL)


        findViewById<TextView>(R.id.searchErrorPageRefreshTV).setOnClickListener {
            webView.reload()
        }

        // With no history left, the back icon calls finish(), while the system back press defers
        // to super.
        findViewById<ImageView>(R.id.webviewBackIV).setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }

        // A missing extra is skipped: with no URL the view stays blank, and with no title the
        // layout's own text remains.
        val url = intent.getStringExtra("webview_url")
        val title = intent.getStringExtra("webview_title")

        url?.let {
            webView.loadUrl(it)
        }

        title?.let {
            webviewTitleTV.text = it
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // The view is removed from its parent before destroy(); loading is stopped and history is
        // cleared, and the cache is cleared including disk files.
        val parent = webView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(webView)
        }

        webView.stopLoading()
        webView.clearHistory()
        webView.clearCache(true)
        webView.removeAllViewsInLayout()
        webView.removeAllViews()
        webView.destroy()
    }

}

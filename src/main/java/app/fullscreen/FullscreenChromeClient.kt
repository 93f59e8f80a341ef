/*
 * Shows a web page's full-screen custom view inside a black FrameLayout added to the activity's
 * decor view, and removes it when the page leaves full screen. The container field is the shared
 * state: non-null means a view is showing.
 */
package app.fullscreen

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullscreenChromeClient(private val context: Context) : WebChromeClient() {
    private var customViewContainer: FrameLayout? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // A second show request while one is showing is declined at once through its callback.
        if (customViewContainer != null) {
            callback.onCustomViewHidden()
            return
        }
        customViewContainer = FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
        }
        customViewContainer?.addView(view)
        // If the context is not an Activity, decor is null and nothing is attached.
        val decor = (context as? Activity)?.window?.decorView as? FrameLayout
        (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        decor?.addView(customViewContainer)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        if (customViewContainer == null) return
        val decor = (context as? Activity)?.window?.decorView as? FrameLayout
        (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        customViewContainer?.removeAllViews()
        decor?.removeView(customViewContainer)
        customViewContainer = null
    }
}

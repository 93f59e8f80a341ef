package app.fullscreen

import android.webkit.WebViewClient

/**
 * The WebViewClient of PureWebView: links open inside the same view, not in another browser.
 */
class PageClient : WebViewClient()

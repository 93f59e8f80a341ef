/*
 * Builds a hardware-layered WebView with JavaScript, DOM storage, database storage and
 * script-opened windows enabled, and hands page and chrome events to PageClient and
 * FullscreenChromeClient.
 */
package com.calnevia.wallpaper.webview.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.fullscreen.FullscreenChromeClient
import app.fullscreen.PageClient

/**
 * Lint is silenced because the only constructor takes a Context alone, so the view can be created
 * in code but not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class PureWebView(context: Context) : WebView(context) {

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webChromeClient = FullscreenChromeClient(this.context)
        webViewClient = PageClient()

        val settings = this.settings
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT //允许加载本地数据和网络数据
        settings.domStorageEnabled = true //假如使用web storage开关
        settings.databaseEnabled = true //假如使用web storage开关


        settings.loadsImagesAutomatically = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true // 将图片调整到适合webview的大小
        settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口

        settings.userAgentString = "${WebSettings.getDefaultUserAgent(this.context)}"
    }

}

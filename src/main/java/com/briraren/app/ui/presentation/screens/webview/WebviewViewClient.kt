package com.briraren.app.ui.presentation.screens.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps web links inside the web view and hands other schemes (mailto:, tel:, ...) to the apps that handle them. */
class WebviewViewClient(private val viewProxy: WebviewViewProxy) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            viewProxy.binding.root.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No app can open this link: stay on the page.
        }
        return true
    }
}

package com.briraren.app.core.manager

/**
 * No-op callback used by doPresentWebView.
 */
object PresentWebViewCallback: () -> Unit {
    /**
     * Stateless singleton, so every caller shares this one instance.
     */
    override fun invoke() {} // Do nothing
}

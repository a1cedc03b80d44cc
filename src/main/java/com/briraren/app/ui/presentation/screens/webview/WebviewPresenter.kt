/*
 * Presenter that turns the fragment's WebViewMode into a URL and toolbar title, then configures
 * and loads the web view once, during construction. Each mode gets its URL from its own source:
 * the mode's data, the signed-in user, a string resource or remote configuration. The same mode
 * also sets the analytics screen name that is reported for this screen.
 */
package com.briraren.app.ui.presentation.screens.webview

import android.graphics.Color
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.RemoteConfiguration
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment.WebViewMode
import com.virtuo.customer.R
import org.koin.core.component.inject
import java.net.URLEncoder

/**
 * Presenter of [WebviewFragment]
 */
@AnalyticsLoggerAnnotation
class WebviewPresenter(provider: WebviewDataProvider,
                       view: WebviewViewProxy,
                       private val webViewMode: WebViewMode
) :
        BasePresenter<WebviewDataProvider, WebviewViewProxy>(provider, view), WebviewDef.IPresenter, AsyncAnalyticsRetriever {

    private val rxBus by inject<RxBus>()

    /**
     * Referral and V4BForm get fixed labels. Classic uses its analyticsScreenName when one is
     * given. Every other case falls back to the current fragment's class name, or an empty string
     * when there is no fragment.
     */
    override fun getScreenName(): String {
            return when {
                webViewMode == WebViewMode.Referral -> "Sponsorship"
                webViewMode == WebViewMode.V4BForm -> "Carhire for Business form"
                webViewMode is WebViewMode.Classic ->
                    webViewMode.analyticsScreenName ?: (currentFragment?.javaClass?.name ?: "")
                else -> (currentFragment?.javaClass?.name ?: "")
            }
        }

    override fun prepare() {
    }

    /**
     * The when covers every subtype of the sealed mode, so the compiler can check that both vals
     * are assigned exactly once.
     */
    init {
        val urlToLoad: String
        val title: String
        when (webViewMode) {
            is WebViewMode.Classic -> {
                urlToLoad = webViewMode.url
                title = webViewMode.title
            }
            WebViewMode.Referral -> {
                provider.environmentPreference.value.isProduction()
                val currentUser = provider.userManager.value.user

                // Without a signed-in user this falls back to the bare site URL with no query
                // parameters. Each user field is URL-encoded in UTF-8, so spaces or '@' stay
                // intact in the query string.
                urlToLoad = currentUser?.let {
                    "https://www.carhire.example/refer-a-friend/embed" +
                            "?id=${it.id}" +
                            "&email=${URLEncoder.encode(it.email, "UTF-8")}" +
                            "&first_name=${URLEncoder.encode(it.firstname, "UTF-8")}" +
                            "&last_name=${URLEncoder.encode(it.lastname, "UTF-8")}" +
                            "&mobile_region=${URLEncoder.encode(it.mobileRegion, "UTF-8")}"
                } ?: "https://www.carhire.example"
                title = ""
            }
            WebViewMode.V4BForm -> {
                title = ""
                urlToLoad = context!!.getString(R.string.virtuo_for_business_contact_form_url)
            }
            is WebViewMode.AlternativePaymentMethod -> {
                urlToLoad = webViewMode.url
                title = ""
            }
            WebViewMode.Crowdfunding -> {
                title = ""
                // A missing remote value becomes an empty string, so the blank check below skips
                // loading.
                urlToLoad = provider.featureManager.value.getStringValue(RemoteConfiguration.StringValue.CrowdfundingURL).orEmpty()
            }
        }

        // For a blank URL the title, settings and web view are left untouched, and navigation is
        // not made visible.
        if (urlToLoad.isNotBlank()) {
            setNavigationVisible(true)

            val binding = view.binding
            binding.title.text = title
            binding.webview.apply {
                settings.apply {
                    allowFileAccess = true
                    allowContentAccess = true
                    javaScriptEnabled = true
                }
                setBackgroundColor(Color.TRANSPARENT)
                loadUrl(urlToLoad, mapOf("X-Mobile-Tracking" to "0"))

                webViewClient = WebviewViewClient(view)
            }
        }
    }

    override fun fragmentContainerIdentifier() {
    }

    override fun analyticsEnabled() {
    }
}

package com.briraren.app.ui.presentation.screens.webview

import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.databinding.FragmentWebviewBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

/**
 * [androidx.fragment.app.Fragment] to display a web page content
 */
class WebviewFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_webview

    /**
     * Without a mode argument, e.g. when the fragment is created directly instead of through a
     * factory, it falls back to Classic mode with the site's home page and an empty title.
     */
    override fun createPresenter(view: View) =
            WebviewPresenter(
                    provider = WebviewDataProvider(),
                    view = WebviewViewProxy(FragmentWebviewBinding.bind(view)),
                    webViewMode = arguments?.getParcelable(ARG_WEBVIEW_MODE)
                            ?: WebViewMode.Classic("https://www.carhire.example/", "")
            )

    /**
     * Mode of the [WebviewFragment]
     */
    sealed class WebViewMode : Parcelable {
        /**
         * Classic, with custom url and title
         */
        @Parcelize
        data class Classic(
                val url: String,
                val title: String,
                val analyticsScreenName: String? = null
        ) : WebViewMode()

        /**
         * Mode to display the affiliate sponsorship
         */
        @Parcelize
        object Referral : WebViewMode()

        /**
         * Mode to display the V4B contact form
         */
        @Parcelize
        object V4BForm : WebViewMode()

        /**
         * Mode to display the payment page
         */
        @Parcelize
        data class AlternativePaymentMethod(val url: String) : WebViewMode()

        /**
         * Mode to display the crowdfunding page
         */
        @Parcelize
        object Crowdfunding : WebViewMode()
    }

    companion object {

        const val DEFAULT_VALUE = 0
        /**
         * This key is shared by the factories and createPresenter, and the value stored under it
         * must be a WebViewMode.
         */
        private const val ARG_WEBVIEW_MODE: String = "param_webview_mode"

        /**
         * @param titleToolbar the title that will be displayed in this webview
         * @param url the url that need to be loaded
         * @param analyticsScreenName the screen name reported to analytics, or null
         * @return an instance of [WebviewFragment]
         */
        fun newInstance(titleToolbar: String, url: String, analyticsScreenName: String?) =
                WebviewFragment().apply {
                    // The mode is stored as a Parcelable in the arguments, so createPresenter
                    // reads it back when the fragment is recreated.
                    arguments = bundleOf(ARG_WEBVIEW_MODE to WebViewMode.Classic(
                            url,
                            titleToolbar,
                            analyticsScreenName)
                    )
                }

        /**
         * Generates a [WebviewFragment] in referral mode
         *
         * @return an instance of [WebviewFragment]
         */
        fun newCrowdfundingInstance() = WebviewFragment().apply {
            arguments = bundleOf(ARG_WEBVIEW_MODE to WebViewMode.Crowdfunding)
        }

        fun newReferralInstance() = WebviewFragment().apply {
            // Referral carries no data, and the presenter builds its URL from the current user.
            arguments = bundleOf(ARG_WEBVIEW_MODE to WebViewMode.Referral)
        }
    }
}

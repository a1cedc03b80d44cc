package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable

class PhoenixMessageBanner(
    context: Context,
    attrs: AttributeSet? = null
) : VirtuoAbstractComposeView(context, attrs) {

    /**
     * Both properties read and write the state values, so setting them from view code recomposes
     * the banner.
     */
    var text: String
        set(text) {
            viewState.message.value = text
        }
        get() = viewState.message.value

    var bannerType: PhoenixBannerType
        set(type) {
            viewState.bannerType.value = type
        }
        get() = viewState.bannerType.value

    override val viewState: PhoenixMessageBannerViewState = PhoenixMessageBannerViewState()

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
    }

    @Composable
    override fun Content() {
        // This calls the composable overload that takes a state, not this view's constructor.
        PhoenixMessageBanner(state = viewState)
    }
}

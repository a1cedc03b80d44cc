/*
 * Lets the Compose banner be inflated from XML as a View: init copies the icon, text and
 * bannerType attributes into the view state, Content draws that state, and the bannerType and text
 * properties write through to it, so setting them later redraws the banner.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixMessageBottomBanner(
    context: Context,
    attributeSet: AttributeSet?,
) : VirtuoAbstractComposeView(context, attributeSet, 0) {
    override val viewState = PhoenixMessageBottomBannerViewState()

    init {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.PhoenixMessageBottomBanner, 0, 0)
        viewState.iconResId.value = typedArray.getResourceId(R.styleable.PhoenixMessageBottomBanner_android_icon, 0)
        val text = typedArray.getString(R.styleable.PhoenixMessageBottomBanner_android_text).orEmpty()
        viewState.text.value = text
        val type = typedArray.getInteger(R.styleable.PhoenixMessageBottomBanner_bannerType, 0)
        // The bannerType attribute is used as an index into PhoenixBottomBannerType entries; a
        // missing attribute gives index 0, and an out-of-range value throws.
        viewState.bannerType.value = PhoenixBottomBannerType.entries[type]
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        PhoenixMessageBottomBanner(viewState)
    }

    var bannerType: PhoenixBottomBannerType
        get() = viewState.bannerType.value
        set(value) {
            viewState.bannerType.value = value
        }

    var text: String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)
    }
}

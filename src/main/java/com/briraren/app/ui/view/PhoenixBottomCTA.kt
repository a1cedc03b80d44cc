package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R

/**
 * [PhoenixBottomCTA] is a Compose View that acts as a Button, but it is placed at the bottom
 * of the view.
 *
 * By default, if you set the [PhoenixBottomCTA.text] property, but don't change the
 * [PhoenixBottomCTA.viewState], you'll get these default styles:
 *  - *Enabled*: [PhoenixCTAViewState.enabled] = `true`
 *  - *Type*: [PhoenixCTAViewState.ctaType] = [PhoenixCTAType.Primary]
 */
class PhoenixBottomCTA : VirtuoVariableSizeComposeView {

    /**
     * The ViewState that defines this [PhoenixBottomCTA].
     *
     * It is filled from the XML attributes: the text defaults to `""`, enabled to `true`
     * and the CTA type to [PhoenixCTAType.Primary].
     */
    override val viewState: PhoenixCTAViewState = PhoenixCTAViewState()

    // Kept so that clicks on the composable can be forwarded to the listener.
    private var onClickListener : OnClickListener? = null

    @Composable
    override fun Content() {
        super.Content()
        PhoenixBottomCTA(state = viewState) { onClickListener?.onClick(this) }
    }

    var text: String
        get() = viewState.text.value
        set(value) { viewState.text.value = value }

    fun setText(stringResId: Int) {
        text = context.getString(stringResId)
    }

    fun setCTAType(ctaType: PhoenixCTAType) {
        viewState.ctaType.value = ctaType
    }

    /**
     * super keeps the standard View listener; the stored copy is what the composable's click
     * calls, passing this view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }

    /**
     * Reads the initial text, enabled state and CTA type from the XML attributes.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.PhoenixBottomCTA, 0, 0
        )
        viewState.text.value = array.getString(R.styleable.PhoenixBottomCTA_android_text) ?: ""
        viewState.enabled.value = array.getBoolean(R.styleable.PhoenixBottomCTA_android_enabled, true)
        // The integer is used as a PhoenixCTAType ordinal, so reordering the enum changes what XML
        // values mean; out-of-range values such as -1 fall back to Primary.
        array.getInteger(R.styleable.PhoenixBottomCTA_phoenixCtaType, 0).also {
            viewState.ctaType.value =
                PhoenixCTAType.values().getOrNull(it) ?: PhoenixCTAType.Primary
        }
        // Recycled once all values are read; the array must not be used after this.
        array.recycle()
    }
}

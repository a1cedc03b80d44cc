/*
 * Bridges XML attributes and Compose: init copies text, enabled flag and CTA type into a
 * PhoenixCTAViewState, setters write later changes into that state, and Content renders the
 * composable from it with a click callback that forwards to the stored listener.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixCardCTA(
    context: Context,
    attrs: AttributeSet?
) :
    VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = PhoenixCTAViewState()

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.PhoenixCardCTA,
            0,
            0
        ).apply {
            val text = getString(R.styleable.PhoenixCardCTA_android_text)
            viewState.text.value = text ?: ""

            val enabled = getBoolean(R.styleable.PhoenixCardCTA_android_enabled, true)
            viewState.enabled.value = enabled

            val ctaType = getInteger(R.styleable.PhoenixCardCTA_phoenixCtaType, 0)
            // An out-of-range index, such as 7 when fewer types exist, falls back to Primary
            // instead of throwing.
            viewState.ctaType.value = PhoenixCTAType.values().getOrNull(ctaType) ?: PhoenixCTAType.Primary
            // Runs only after every attribute is read, since the typed array must not be used once
            // recycled.
            recycle()
        }
    }

    /** The label of this CTA. */
    fun setText(value: String) {
        text = value
    }

    /**
     * Renaming the setter avoids a JVM signature clash with the explicit setText(String).
     */
    @set:JvmName("applyText")
    var text: String
        set(value) {
            viewState.text.value = value
        }
        get() = viewState.text.value

    fun setCTAType(type: PhoenixCTAType) {
        viewState.ctaType.value = type
    }

    private var onClickListener: OnClickListener? = null

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)
        // Kept so Content's click callback can invoke it with this view.
        this.onClickListener = onClickListener
    }

    @Composable
    override fun Content() {
        PhoenixCardCTA(
            state = viewState,
        ) { this.onClickListener?.onClick(this) }
    }
}

package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R

@Suppress("unused")
class PhoenixContentCTA constructor(
    context: Context,
    attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs) {

    private var onClickListener: View.OnClickListener? = null
    override val viewState: PhoenixContentCTAViewState = PhoenixContentCTAViewState()

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.PhoenixContentCTA, 0, 0
        )

        // Indices: 0 = enabled, 1 = text, 2 = CTA type, 3 = show arrow, 4 = compact padding
        viewState.label.value = a.getString(1) ?: ""
        viewState.enabled.value = a.getBoolean(0, true)
        viewState.showArrow.value = a.getBoolean(3, true)
        viewState.compactPadding.value = a.getBoolean(4, false)
        // XML gives an ordinal; one out of range, such as 7 with fewer constants, falls back to
        // Primary. Reordering the enum changes what existing layouts select.
        viewState.ctaType.value = PhoenixContentCTAType.values().getOrNull(
            a.getInteger(2, 0)
        ) ?: PhoenixContentCTAType.Primary

        a.recycle()
    }

    @Composable
    override fun Content() {
        super.Content()
        PhoenixContentCTA(
            state = viewState,
            onClickEvent = { this.onClickListener?.onClick(this) }
        )
    }

    var text: String
        get() = viewState.label.value
        set(value) {
            viewState.label.value = value
        }

    /**
     * The listener is kept so the Compose click can call it with this view as the source.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }
}

package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixSelectableButton(context: Context, attributeSet: AttributeSet?) :
    VirtuoVariableSizeComposeView(context, attributeSet, 0) {

    override val viewState = PhoenixSelectableButtonViewState()

    init {
        // Attributes are read by their index within the styleable array
        context.obtainStyledAttributes(attributeSet, R.styleable.PhoenixSelectableButton, 0, 0).run {
            // Each index must match the attribute's position in the styleable declaration. An icon
            // of 0 means no resource was given.
            viewState.iconResId.value = getResourceId(0, 0)
            // A missing text attribute becomes an empty string.
            viewState.ctaText.value = getString(2) ?: ""
            viewState.selected.value = getBoolean(1, false)
            viewState.enabled.value = getBoolean(3, true)
            recycle()
        }
    }

    @Composable
    override fun Content() {
        super.Content()
        // Compose clicks go to the stored listener with this view as the source. If no listener is
        // set, the click is ignored.
        PhoenixSelectableButton(viewState = viewState, onClickListener = { clickListener?.onClick(this) })
    }

    private var clickListener: View.OnClickListener? = null

    var text: String
        get() = viewState.ctaText.value
        set(value) {
            viewState.ctaText.value = value
        }

    fun setChecked(value: Boolean) {
        viewState.selected.value = value
    }

    /**
     * The listener is kept locally as well as passed to super, so the Compose content can call it.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        clickListener = listener
    }
}

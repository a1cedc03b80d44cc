package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R.styleable
import com.virtuo.customer.R

class PhoenixKeyActionCTA(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = PhoenixKeyActionCTAViewState()

    var text: String
        get() = viewState.text.value
        set(value) { viewState.text.value = value }
    var ctaStartIcon: Int
        get() = viewState.icon.value
        set(value) { viewState.icon.value = value }
    var ctaEndIcon: Int
        get() = viewState.ctaIcon.value
        set(value) { viewState.ctaIcon.value = value }

    fun setCritical(value: Boolean) {
        viewState.destructive.value = value
    }

    fun setText(stringResId: Int) {
        text = context.getString(stringResId)
    }

    /**
     * The listener is kept so Content can forward composable clicks to it, passing this view as
     * the clicked view.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }

    private var onClickListener: View.OnClickListener? = null

    /**
     * Indices 0 to 3 are read as text, start icon, end icon and critical flag. Missing text
     * becomes empty, a missing start icon is 0, and the end icon falls back to the long arrow.
     */
    init {
        val attributes = context.obtainStyledAttributes(attrs, com.briraren.app.ui.view.PhoenixKeyActionCTA, 0, 0)
        text = attributes.getString(0).orEmpty()
        ctaStartIcon = attributes.getResourceId(1, 0)
        ctaEndIcon = attributes.getResourceId(2, com.virtuo.customer.R.drawable.phoenix_longarrow_right)
        viewState.destructive.value = attributes.getBoolean(3, false)
        attributes.recycle()
    }

    @Composable
    override fun Content() {
        // onClick is null when no listener has been set.
        com.briraren.app.ui.view.PhoenixKeyActionCTA(
            viewState = viewState,
            onClick = onClickListener?.let { listener ->
                { listener.onClick(this) }
            }
        )
    }

}

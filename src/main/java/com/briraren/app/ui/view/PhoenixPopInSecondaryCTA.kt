package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixPopInSecondaryCTA(
    context: Context, attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs) {

    private val viewState14 = PhoenixCTAViewState()
    override val viewState
        get() = viewState14

    var text : String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    /**
     * Index 0 is the first attribute of the styleable. If it is missing the text becomes empty,
     * and recycle releases the TypedArray.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.attrsR, 0, 0).apply {
            viewState.text.value = getString(0) ?: ""
            recycle()
        }
    }

    /**
     * The listener is kept so the Compose click can forward to it, with this view as the source.
     */
    private var clickListener: View.OnClickListener? = null
    @Composable
    override fun Content() {
        super.Content()

        PhoenixPopInSecondaryCTA(
            state = viewState
        ) {
            val listener = this.clickListener
            listener?.onClick(this)
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Calling super keeps the View marked clickable.
        super.setOnClickListener(l)
        clickListener = l
    }

    fun setText(stringResId: Int) {
        text = context.getString(stringResId)
    }


}

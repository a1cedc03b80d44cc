package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixTagCTA(context: Context, attrs: AttributeSet?) :
    VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = PhoenixTagCTAViewState()
    private var clickListener: OnClickListener? = null


    init {
            // Styleable indices: 0 icon, 1 text, 2 type
            context.obtainStyledAttributes(attrs, R.styleable.PhoenixTagCTA, 0, 0).apply {


                viewState.text.value = getString(1).orEmpty()

                // If the attribute is absent, defaultIndex 0 is used. An ordinal outside
                // PhoenixTagCTAType falls back to PrimaryOutlined.
                val type = getInteger(2, defaultIndex)
                viewState.type.value = PhoenixTagCTAType.values().getOrNull(type)
                    ?: PhoenixTagCTAType.PrimaryOutlined

                // 0 means no icon was set.
                viewState.iconRes.value = getResourceId(0, 0)

                // The TypedArray must not be read after recycle.
                recycle()
            }
        }

    @Composable
    override fun Content() {
        // A null listener passes a null onClick, so the Compose content gets no click handler.
        val ul = clickListener

        PhoenixTagCTA(viewState, onClick = if (ul != null) {
            {
                ul.onClick(this)
            }
        } else null)
    }

    val text: String
        get() = viewState.text.value

    override fun setOnClickListener(clickListener: OnClickListener?) {
        super.setOnClickListener(clickListener)
        this.clickListener = clickListener
    }

    fun setText(value: String) {
        viewState.text.value = value
        // The new text can change the view's size, so a relayout is queued after the state write.
        post { requestLayout() }
    }


    companion object {
        private const val defaultIndex = 0
    }
}

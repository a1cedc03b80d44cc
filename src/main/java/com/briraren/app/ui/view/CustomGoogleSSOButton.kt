/*
 * Wraps the Compose GoogleSSOButton in a classic View for XML layouts. Compose taps reach the
 * listener registered through setOnClickListener, with this view as the source.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

class CustomGoogleSSOButton(context: Context, attrs: AttributeSet?) :
    VirtuoAbstractComposeView(context, attrs, 0) {

    private var clickListener: OnClickListener? = null

    @Composable
    override fun Content() {
        GoogleSSOButton(
            viewState,
            onClick = {
                clickListener?.onClick(this@CustomGoogleSSOButton)
            }
        )
    }

    /**
     * The super call keeps View's own listener state. The stored copy is what the Compose onClick
     * actually invokes.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        clickListener = l
    }
}

/*
 * Hosts a Compose button inside an ordinary Android View for use in layouts: the constructor
 * copies the enabled attribute into the shared viewState, Content draws from that state, and taps
 * are forwarded to the View-level click listener.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixFAB @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VirtuoAbstractComposeView(context, attrs, 0) {

    /**
     * Stays null until setOnClickListener runs, so earlier taps do nothing.
     */
    private var clickListener: View.OnClickListener? = null

    init {
        // associate styleable values to variables
        context.theme.obtainStyledAttributes(attrs, R.styleable.PhoenixFAB, 0, 0).apply {
            // The button is enabled unless the layout says otherwise.
            viewState.enabled.value = getBoolean(
                R.styleable.PhoenixFAB_android_enabled,
                true
            )
            // Recycling must follow every attribute read.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        PhoenixFAB(
            state = viewState,
            onClick = {
                clickListener?.onClick(this)
            }
        )
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The super call preserves normal View listener behaviour; the field copy is what the
        // composable invokes.
        super.setOnClickListener(l)
        clickListener = l
    }
}

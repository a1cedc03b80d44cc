package com.briraren.app.ui.presentation.screens.key

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.ui.view.VirtuoVariableSizeComposeView

class BraneVexReportTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : VirtuoVariableSizeComposeView(context, attrs) {

    override val viewState = BraneVexReportTimerViewState()
    private var onTimerPastZeroListener: (() -> Unit)? = null
    private var onClickListener: OnClickListener? = null

    @Composable
    override fun Content() {
        super.Content()
        // The lambdas read the listener fields when invoked, so listeners set after composition
        // still take effect.
        BraneVexReportTimer(
            viewState,
            onFinishedListener = { onTimerPastZeroListener?.invoke() },
            onClickListener = { onClickListener?.onClick(this) },
        )
    }

    /**
     * The listener is stored as well so taps inside the Compose content reach it, with this view
     * as the source.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnTimerPastZeroListener(listener: (() -> Unit)) {
        onTimerPastZeroListener = listener
    }

    /**
     * Set the time limit
     * @param timeInMillis Time limit in milliseconds
     */
    fun setTimeLimit(timeInMillis: Long) {
        viewState.timeLimitState.value = timeInMillis
    }
}

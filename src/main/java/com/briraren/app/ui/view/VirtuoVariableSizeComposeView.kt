/*
 * Copies the layout params' width and height into the shared viewState size types each time
 * Content composes, so the state follows whatever size the parent or XML gave this view.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable

/**
 * A compose view whose width and height types follow its layout params
 */
abstract class VirtuoVariableSizeComposeView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : VirtuoAbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        viewState.widthType.value = when(layoutParams.width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> ViewSizeType.WrapContent
            ViewGroup.LayoutParams.MATCH_PARENT -> ViewSizeType.MatchParent
            // A size of 0 is treated like MATCH_PARENT, not as a zero-size fixed value.
            0 -> ViewSizeType.MatchParent
            else -> {
                // Any other value, such as 120, becomes FixedSize(120).
                ViewSizeType.FixedSize(layoutParams.width)
            }
        }

        // Height uses the same mapping as width.
        viewState.heightType.value = when(layoutParams.height) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> ViewSizeType.WrapContent
            ViewGroup.LayoutParams.MATCH_PARENT -> ViewSizeType.MatchParent
            0 -> ViewSizeType.MatchParent
            else -> {
                ViewSizeType.FixedSize(layoutParams.height)
            }
        }
    }
}

/*
 * Provides a tag-style call-to-action both as an Android view usable from XML and as a composable.
 * The view reads text, type and icon from layout attributes into its PhoenixTagCTAViewState, then
 * its Content() renders the composable with that same state. Changes to the state through setText
 * or setOnClickListener therefore reach the composable on recomposition. The composable picks its
 * border and text colors from the type and draws an optional tinted icon beside a single-line
 * label.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.briraren.app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleFromRes

class PhoenixTagCTA(context: Context, attrs: AttributeSet?) :
    VirtuoAbstractComposeView(context, attrs, 0) {

    override val viewState = PhoenixTagCTAViewState()
    /**
     * Kept in Compose state so that setting a listener after first composition makes Content()
     * recompose with the new callback.
     */
    private var clickListener: OnClickListener? by mutableStateOf(null)


    init {
            // Styleable indices: 0 icon, 1 text, 2 type
            context.obtainStyledAttributes(attrs, R.styleable.PhoenixTagCTA, 0, 0).apply {


                viewState.text.value = getString(R.styleable.PhoenixTagCTA_android_text).orEmpty()

                // With no attribute set this reads defaultIndex 0, the first enum constant.
                val type = getInteger(R.styleable.PhoenixTagCTA_tagCtaType, defaultIndex)
                // getOrNull turns a negative or too-large index into null, which falls back to
                // PrimaryOutlined instead of throwing.
                viewState.type.value = PhoenixTagCTAType.values().getOrNull(type)
                    ?: PhoenixTagCTAType.PrimaryOutlined

                // Zero means no icon; the composable checks for it and skips the Image.
                viewState.iconRes.value = getResourceId(R.styleable.PhoenixTagCTA_android_icon, 0)

                // The TypedArray must be recycled once read; nothing may be read from it after
                // this.
                recycle()
            }
        }

    @Composable
    override fun Content() {
        // Copied to a local so the delegated property can be smart-cast to non-null inside the
        // lambda.
        val ul = clickListener

        PhoenixTagCTA(viewState, onClick = if (ul != null) {
            {
                // Passes this view, so the listener gets the same View argument as a classic
                // click.
                ul.onClick(this)
            }
        } else null)
    }

    val text: String
        get() = viewState.text.value

    override fun setOnClickListener(clickListener: OnClickListener?) {
        // Calling super keeps the standard View listener registration as well as the Compose-side
        // copy.
        super.setOnClickListener(clickListener)
        this.clickListener = clickListener
    }

    fun setText(value: String) {
        // Updating the state recomposes the label, but the view's measured size may still fit the
        // old text.
        viewState.text.value = value
        // The posted requestLayout runs later on the UI thread and re-measures the view for the
        // new text width.
        post { requestLayout() }
    }


    companion object {
        private const val defaultIndex = 0
    }
}

@Composable
fun PhoenixTagCTA(
    state: PhoenixTagCTAViewState = PhoenixTagCTAViewState(),
    onClick: (() -> Unit)? = null
) {
    // Read inside composition so a type change triggers recomposition.
    val ctaType = state.type.value
    MaterialTheme {
        val shape = RoundedCornerShape(dimensionResource(id = R.dimen.phoenixCTARadius))
        // Every type other than PrimaryOutlined shares the separator border and body text color.
        val borderColor = if (ctaType == PhoenixTagCTAType.PrimaryOutlined) {
            R.color.phoenix_cta_background_border_primary
        } else {
            R.color.phoenix_separator
        }
        val textColor = if (ctaType == PhoenixTagCTAType.PrimaryOutlined) {
            R.color.phoenix_cta_text_outlined
        } else {
            R.color.phoenix_content_body
        }
        // Apply a modifier
        var modifier = Modifier
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .wrapContentHeight(align = Alignment.CenterVertically)
            .applyBorderIfPossible(width = 1.dp, colorResId = borderColor, shape = shape)
            .clip(shape)
            .addTapListenerIfNeeded(onClick, enabled = true)
            .padding(
                horizontal = dimensionResource(id = R.dimen.phoenixBadgeHorizontalPadding),
                vertical = dimensionResource(id = R.dimen.phoenixBadgeVerticalPadding)
            )
        // Build the view
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // The 10dp spacing only appears between children, so without an icon the text has no
            // leading gap.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                modifier = Modifier
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .wrapContentWidth(align = Alignment.CenterHorizontally)
            ) {
                // The icon is tinted with the icon color whatever the type.
                state.iconRes.value.takeIf { it != 0 }?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.phoenixTagCTAIconSize)),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.phoenix_content_icon))
                    )
                }
                // One line with ellipsis keeps the tag at a single row height for long labels.
                Text(
                    text = state.text.value,
                    modifier = Modifier
                        .wrapContentWidth(align = Alignment.CenterHorizontally)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    color = colorResource(id = textColor),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleFromRes(id = R.style.TextAppearance_Phoenix_Title4)
                )
            }
        }
    }
}

/*
 * Provides a call-to-action row usable as a classic Android View or as a standalone composable.
 * The View reads XML attributes into a PhoenixKeyActionCTAViewState and exposes setters that write
 * into its MutableState fields. Content passes that state and the click listener to the top-level
 * composable, so any write recomposes the row. The row draws a 1dp divider, then a padded line
 * with an optional start icon, a single-line label and an optional end icon. The destructive flag
 * switches the label and end icon to the destructive color.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.briraren.app.R.styleable
import com.virtuo.customer.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyle

class PhoenixKeyActionCTA(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(context, attrs, 0) {

    /**
     * Every public property and setter below delegates here, so the XML init and runtime changes
     * go through the same state.
     */
    override val viewState = PhoenixKeyActionCTAViewState()

    /**
     * Writing the label updates viewState.text, which recomposes the Text that reads it.
     */
    var text: String
        get() = viewState.text.value
        set(value) { viewState.text.value = value }
    /**
     * A value of 0 means the composable draws no start image.
     */
    var ctaStartIcon: Int
        get() = viewState.icon.value
        set(value) { viewState.icon.value = value }
    /**
     * This maps to viewState.ctaIcon, and 0 hides the end arrow.
     */
    var ctaEndIcon: Int
        get() = viewState.ctaIcon.value
        set(value) { viewState.ctaIcon.value = value }

    /**
     * This only affects the label color and the end icon tint, because the start icon is always
     * tinted with the key icon color.
     */
    fun setCritical(value: Boolean) {
        viewState.destructive.value = value
    }

    fun setText(stringResId: Int) {
        text = context.getString(stringResId)
    }

    /**
     * The listener is registered with the View through super and is also kept in Compose state, so
     * Content rebuilds its tap lambda when it changes.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        clickListener = l
    }

    /**
     * Null means Content passes a null function to the composable.
     */
    private var clickListener: View.OnClickListener? by mutableStateOf(null)

    /**
     * Missing text becomes empty, a missing start icon is 0, and the end icon falls back to the
     * long arrow.
     */
    init {
        // The defaults follow the view state, so an end icon left out of the XML still shows the
        // long arrow.
        val attributes = context.obtainStyledAttributes(attrs, com.briraren.app.R.styleable.PhoenixKeyActionCTA, 0, 0)
        text = attributes.getString(styleable.PhoenixKeyActionCTA_android_text).orEmpty()
        ctaStartIcon = attributes.getResourceId(styleable.PhoenixKeyActionCTA_android_drawableStart, 0)
        ctaEndIcon = attributes.getResourceId(styleable.PhoenixKeyActionCTA_android_drawableEnd, com.virtuo.customer.R.drawable.phoenix_longarrow_right)
        // The destructive attribute defaults to false when it is absent.
        viewState.destructive.value = attributes.getBoolean(styleable.PhoenixKeyActionCTA_destructive, false)
        // The TypedArray must be recycled after the last read, and all values are copied into
        // state before this point.
        attributes.recycle()
    }

    @Composable
    override fun Content() {
        // The named arguments select the top-level composable, not this class's constructor. The
        // lambda reports this View as the clicked view.
        com.briraren.app.ui.view.PhoenixKeyActionCTA(
            state = viewState,
            function = clickListener?.let { listener ->
                { listener.onClick(this) }
            }
        )
    }

}

/**
 * With the default arguments it renders an empty label with only the long arrow and no tap
 * function.
 */
@Composable
fun PhoenixKeyActionCTA(
    state: PhoenixKeyActionCTAViewState = PhoenixKeyActionCTAViewState(),
    function: (() -> Unit)? = null
) {
    MaterialTheme {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This full-width 1dp line sits above the tappable area and is colored with the card
            // background color.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.phoenix_content_key_card_background))
            )
            // The same dimension is used for both the horizontal and the vertical padding.
            val horizontalPadding = dimensionResource(id = R.dimen.phoenixCardHorizontalPadding)
            // The tap modifier comes before padding, so its bounds include the padded area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .addTapListenerIfNeeded(function, enabled = true)
                    .padding(
                        horizontal = horizontalPadding,
                        vertical = horizontalPadding
                    ),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
                ) {
                    // Both colors are chosen from the same flag. For example, destructive = true
                    // gives the highlight_destructive color to the end icon and the label.
                    val ctaIconColor = if (state.destructive.value) {
                        R.color.phoenix_content_highlight_destructive
                    } else {
                        R.color.phoenix_content_key_icon
                    }
                    val ctaActionTextColor = if (state.destructive.value) {
                        R.color.phoenix_content_highlight_destructive
                    } else {
                        R.color.phoenix_content_key_action_text
                    }
                    // An id of 0 skips the start image entirely.
                    if (state.icon.value != 0) {
                        Image(
                            painter = painterResource(id = state.icon.value),
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.phoenix_content_key_icon)),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.phoenixTagCTAIconSize))
                        )
                    }
                    // The weight of 1 lets the label take the width left over by the icons, which
                    // pushes the end icon to the right edge. Long text is cut to one line with an
                    // ellipsis.
                    Text(
                        text = state.text.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .weight(1f)
                            .padding(end = 5.dp),
                        color = colorResource(id = ctaActionTextColor),
                        style = textStyle(
                            id = R.style.TextAppearance_Phoenix_BlocCTA
                        ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // An id of 0, set through ctaEndIcon, removes the end icon.
                    if (state.ctaIcon.value != 0) {
                        Image(
                            painter = painterResource(id = state.ctaIcon.value),
                            colorFilter = ColorFilter.tint(colorResource(id = ctaIconColor)),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.phoenixCardCTAIconSize))
                        )
                    }
                }
            }
        }
    }
}

/*
 * Hosts a Compose row inside an Android View that shows one line of text beside a chevron icon on
 * a dark background. The init block reads android:text from the XML attributes into the view
 * state. The text property reads and writes that same state, so changing it causes recomposition.
 * setOnClickListener keeps the listener in Compose state too, and Content turns it into an onClick
 * lambda for the composable. The composable switches text and icon colours on the state's enabled
 * flag and passes that flag, with onClick, to addTapListenerIfNeeded.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.briraren.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import com.briraren.app.ui.util.toTextStyle

/**
 * Displays a Phoenix streamer CTA view that can be used in a layout.
 *
 * This view shows a clickable CTA with a text label.
 */
class PhoenixStreamerCTA(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(context, attrs, 0) {
    /**
     * Held in mutableStateOf so a listener set after the first composition triggers recomposition
     * and Content picks up the new onClick.
     */
    private var clickListener: View.OnClickListener? by mutableStateOf(null)
    /**
     * Declared before the init block, so it already exists when init writes the XML text through
     * viewState.
     */
    private val state = PhoenixStreamerCTAViewState()

    init {
        context
            .obtainStyledAttributes(
                attrs,
                R.styleable.PhoenixStreamerCTA,
                0,
                0,
            ).apply {
                // getString returns null when the attribute is absent, which becomes an empty
                // string; recycle runs after apply so the TypedArray is released once read.
                viewState.text.value = getString(R.styleable.PhoenixStreamerCTA_android_text) ?: ""
            }.recycle()
    }

    @Composable
    override fun Content() {
        // With no listener, onClick is null; otherwise the lambda calls the listener with this
        // view as the clicked view.
        PhoenixStreamerCTA(
            state = viewState,
            onClick = clickListener?.let { { it.onClick(this) } },
        )
    }

    var text: String
        set(value) {
            viewState.text.value = value
        }
        get() = viewState.text.value

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Calling super keeps the View's own listener registration in step with the Compose
        // handler.
        super.setOnClickListener(listener)
        clickListener = listener
    }

    /**
     * Always returns the one instance made at construction, so init, text and Content share the
     * same state.
     */
    override val viewState: PhoenixStreamerCTAViewState
        get() = state
}

/**
 * The defaults give a fresh state and no click handler.
 */
@Composable
fun PhoenixStreamerCTA(
    state: PhoenixStreamerCTAViewState = PhoenixStreamerCTAViewState(),
    onClick: (() -> Unit)? = null,
) {
    MaterialTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .background(
                    color = colorResource(id = R.color.purple_night),
                    shape = RectangleShape,
                )
                .addTapListenerIfNeeded(onClick, state.enabled.value)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.spacing_x1),
                    vertical = dimensionResource(id = R.dimen.spacing_x1),
                ),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f, false) lets the text shrink to leave room for the chevron without forcing
            // it to fill the row, and long text is cut to one line with an ellipsis.
            Text(
                text = state.text.value,
                modifier = Modifier
                    .wrapContentWidth()
                    .weight(1f, false)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = if (state.enabled.value) colorResource(id = R.color.white1) else colorResource(id = R.color.white3),
                style = R.style.body_regular.toTextStyle(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Decorative, so it has no content description; its tint uses the same enabled and
            // disabled colours as the text.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.spacing_x5)),
                colorFilter = ColorFilter.tint(
                    if (state.enabled.value) colorResource(id = R.color.white1) else colorResource(
                        id = R.color.white3
                    )
                ),
            )
        }
    }
}

/*
 * Renders an informative message, an optional tinted icon beside text, from an Android view that
 * hosts Compose content. The init block reads the XML attributes once into the observable view
 * state, and the setters later write to that same state. Content passes the state to the top-level
 * composable. That composable reads each value, so any change to the state updates what is drawn.
 * It picks destructive or neutral colours from the critical flag and a text appearance from the
 * message type.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleResource

class PhoenixInformativeMessage(context: Context, attributeSet: AttributeSet?) :
    VirtuoAbstractComposeView(context, attributeSet, 0) {

    override val viewState = PhoenixInformativeMessageViewState()

    init {
        // The styled attributes are read in full before recycle, because the TypedArray must not
        // be used after it is recycled.
        context.obtainStyledAttributes(attributeSet, R.styleable.attrsP, 0, 0).apply {
            // If the text attribute is missing, the text becomes an empty string rather than null.
            viewState.text.value = getString(R.styleable.attrsP_android_text) ?: ""
            // A resource id of 0 means there is no icon, and the composable then skips the Image.
            viewState.icon.value = getResourceId(R.styleable.attrsP_android_icon, 0)
            // unknown values fall back to BIG
            viewState.type.value = PhoenixInformativeMessageType.values().getOrNull(getInteger(R.styleable.attrsP_messageType, 0))
                ?: PhoenixInformativeMessageType.BIG
            // If the attribute is not set, the message is not critical.
            viewState.critical.value = getBoolean(R.styleable.attrsP_critical, false)
            recycle()
        }
    }

    @Composable
    override fun Content() {
        PhoenixInformativeMessage(state = viewState)
    }

    /**
     * Resolves the string resource through the context and then delegates to the String overload,
     * so both setters end up writing the same state.
     */
    fun setText(@StringRes res: Int) {
        setText(context.getString(res))
    }

    fun setCritical(critical: Boolean) {
        viewState.critical.value = critical
    }

    fun setMessageType(type: PhoenixInformativeMessageType) {
        viewState.type.value = type
    }

    /**
     * Returns whatever id was last stored, and 0 when no icon is set.
     */
    @DrawableRes
    fun getIcon(): Int = viewState.icon.value

    fun setIcon(@DrawableRes resId: Int) {
        viewState.icon.value = resId
    }
    fun setText(value: String) {
        viewState.text.value = value
    }

    fun getText(): String = viewState.text.value


}

/**
 * When no state is passed, a fresh default state is used, which gives an empty, non-critical
 * message with no icon.
 */
@Composable
fun PhoenixInformativeMessage(state: PhoenixInformativeMessageViewState = PhoenixInformativeMessageViewState(), modifier: Modifier = Modifier) {
    // All state values are read here, at the top, so a change to any of them causes this function
    // to recompose.
    val value = state.text.value
    val type = state.type.value
    val iconId = state.icon.value
    val critical = state.critical.value

    MaterialTheme {
        Column(
            modifier = modifier.wrapContentHeight().fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A critical message tints both the text and the icon with the same destructive
                // colour. Otherwise the text and the icon use separate neutral colours.
                val contentColor = when (critical) {
                    true -> R.color.phoenix_content_highlight_destructive
                    else -> R.color.phoenix_content_body
                }
                val contentIconColor = when (critical) {
                    true -> R.color.phoenix_content_highlight_destructive
                    else -> R.color.phoenix_content_icon
                }
                // The when covers every enum constant and has no else branch, so adding a message
                // type means adding a branch here.
                val textStyle = when (type) {
                    PhoenixInformativeMessageType.BIG -> R.style.TextAppearance_Phoenix_BodyTextArticle
                    PhoenixInformativeMessageType.SMALL -> R.style.TextAppearance_Phoenix_Caption
                    PhoenixInformativeMessageType.MEDIUM -> R.style.TextAppearance_Phoenix_Title4
                }
                // Checking for 0 ensures painterResource is only called with a real drawable id.
                if (iconId != 0) {
                    // The icon is pinned to the top of the row with 3.dp of top padding, so it
                    // does not move to the vertical centre when the text wraps.
                    Image(
                        painter = painterResource(id = iconId),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Top)
                            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 0.dp)
                            .size(dimensionResource(id = R.dimen.phoenixInformativeMessageIconSize)),
                        colorFilter = ColorFilter.tint(colorResource(id = contentIconColor))
                    )
                }
                // weight(1f) gives the text all the width left after the icon and the 10.dp gap.
                // The 5.dp end padding keeps the text off the trailing edge.
                Text(
                    text = value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(1f)
                        .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp),
                    color = colorResource(id = contentColor),
                    textAlign = TextAlign.Start,
                    style = textStyleResource(textStyle)
                )

            }
        }
    }
}

/*
 * Shows a card footer message inside a classic Android View. XML attributes fill one
 * PhoenixInformativeMessageViewState in init, and the public setters write into that same object
 * afterwards. Content passes it to Render, which draws a full-width separator line and then the
 * padded message. Because the view and the composable read one shared state object, every change
 * has to go through viewState.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.briraren.app.R

@Suppress("unused")
class PhoenixCardFooterInformativeMessage constructor(
    context: Context,
    attrs: AttributeSet?
) : VirtuoAbstractComposeView(context, attrs) {

    /**
     * One state instance for this view: init and each setter below write to it, and Render reads
     * it.
     */
    override val viewState = PhoenixInformativeMessageViewState()

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.PhoenixCardFooterInformativeMessage, 0, 0
        )

        // getString returns null when android:text is absent, so the text falls back to an empty
        // string instead of staying null.
        viewState.text.value = a.getString(R.styleable.PhoenixCardFooterInformativeMessage_android_text) ?: ""
        // 0 is the fallback when no icon attribute is set; 0 is never a valid resource id.
        viewState.icon.value = a.getResourceId(R.styleable.PhoenixCardFooterInformativeMessage_android_icon, 0)
        viewState.critical.value = a.getBoolean(R.styleable.PhoenixCardFooterInformativeMessage_critical, false)

        // The TypedArray is recycled only after the last attribute read; any read after this line
        // would be invalid.
        a.recycle()
    }

    @Composable
    override fun Content() {
        Render(viewState)
    }

    /**
     * Both accessors read and write viewState directly, so the view keeps no separate copy that
     * could drift from what is drawn.
     */
    var icon: Int
        get() = viewState.icon.value
        set(value) {
            viewState.icon.value = value
        }

    var text: String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    fun setCritical(value: Boolean) {
        viewState.critical.value = value
    }

    /**
     * The message type is never read from XML in init, so it keeps the state's initial value until
     * this setter is called.
     */
    fun setMessageType(type: PhoenixInformativeMessageType) {
        viewState.type.value = type
    }

    /**
     * The resource is turned into a String once, at call time, and that fixed string is what gets
     * stored.
     */
    fun setText(@StringRes textId: Int) {
        text = context.getString(textId)
    }
}

/**
 * The default argument lets this composable run without a host view, for example when called
 * directly from other Compose code.
 */
@Composable
fun Render(
    state: PhoenixInformativeMessageViewState = PhoenixInformativeMessageViewState()
) {
    MaterialTheme {
        Column(
            Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 1.dp line that spans the full width and sits above the message, using the
            // separator color.
            Box(
                Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp)
                    .background(
                        colorResource(id = com.virtuo.customer.R.color.phoenix_separator)
                    )
            )
            // Uniform card padding around the message, so the message lines up with the card's
            // horizontal padding.
            Box(
                Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight()
                    .padding(dimensionResource(id = com.virtuo.customer.R.dimen.phoenixCardHorizontalPadding))
            ) {
                PhoenixInformativeMessage(state)
            }
        }
    }
}

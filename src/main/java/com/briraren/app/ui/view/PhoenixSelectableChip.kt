/*
 * Wraps a Compose chip in a classic Android View so it can be used in XML layouts and driven by
 * the usual View setters. The view writes its text and selected flag into a
 * PhoenixSelectableChipViewState, and the composable reads those observable values, so each setter
 * call recomposes the chip. Taps arrive through the composable's clickable modifier, which
 * forwards them to the stored click listener.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R

class PhoenixSelectableChip(
    context: Context,
    attr: AttributeSet?,
) : VirtuoAbstractComposeView(context, attr, 0) {
    override val viewState = PhoenixSelectableChipViewState()

    /**
     * Kept alongside super's copy because taps land on the Compose clickable, not on the View, so
     * Content must call the listener itself.
     */
    private var clickListener: OnClickListener? = null

    init {
        if (isInEditMode) {
            setText("Lorem")
            // In layout previews, the parity of hashCode gives a mix of looks: an even hash shows
            // the chip selected and an odd one unselected.
            isSelected = this.hashCode() % 2 == 0
        }
    }

    @Composable
    override fun Content() {
        PhoenixSelectableChip(
            state = viewState,
            onSelect = { clickListener?.onClick(this) }
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        clickListener = l
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Mirrors the View flag into state so the colors recompose, while super keeps isSelected
        // correct for View code.
        viewState.selected.value = selected
    }

    fun setText(value: String) {
        viewState.text.value = value
    }

    fun getText() = viewState.text.value
}

@Composable
fun PhoenixSelectableChip(
    state: PhoenixSelectableChipViewState = PhoenixSelectableChipViewState(),
    onSelect: (String) -> Unit = {}
) {
    // Reading through delegates makes any change to these values recompose this function.
    val enabled by state.enabled
    val text by state.text

    MaterialTheme {
        val selected by state.selected
        Box(modifier = Modifier.fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .defaultMinSize(minHeight = dimensionResource(R.dimen.phoenixMinButtonHeight))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius)))
            .background(if (selected && enabled) colorResource(R.color.phoenix_cta_background_border_primary) else colorResource(R.color.phoenix_cta_background_disabled))
            .clickable(
                enabled = enabled,
                onClick = { onSelect(text) }
            )
            .padding(
                horizontal = dimensionResource(R.dimen.phoenixContentCTAHorizontalCompatPadding),
                vertical = dimensionResource(R.dimen.phoenixContentCTAVerticalCompatPadding)
            ),
            contentAlignment = Alignment.Center
        ) {

            // Long labels stay on one line and end with an ellipsis.
            Text(text = text,
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = if (selected && enabled) colorResource(R.color.phoenix_cta_text_primary) else colorResource(R.color.phoenix_cta_text_disabled),
                style = textStyleResource(R.style.TextAppearance_Phoenix_Title2),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
        }
    }
}

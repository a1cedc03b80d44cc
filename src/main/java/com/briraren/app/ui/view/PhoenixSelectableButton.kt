/*
 * Provides a selectable pill button in two forms: a View that hosts Compose content, and the
 * composable that draws it. The View reads its XML attributes once in init and puts them into a
 * shared PhoenixSelectableButtonViewState. Content then renders the composable with that state,
 * and text and setChecked write to the same state. Clicks in the composable call the listener
 * stored by setOnClickListener. The composable swaps its colours on the selected flag and marks
 * itself selected on its first enabled click.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briraren.app.R.color as RColor
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.textStyleResource

class PhoenixSelectableButton(context: Context, attributeSet: AttributeSet?) :
    VirtuoVariableSizeComposeView(context, attributeSet, 0) {

    /**
     * One state object is shared by the XML init, the property setters and the composable, so a
     * write from any of them recomposes the button.
     */
    override val viewState = PhoenixSelectableButtonViewState()

    init {
        // The TypedArray from obtainStyledAttributes must be recycled once read, so recycle()
        // comes last, after every value has been copied out.
        context.obtainStyledAttributes(attributeSet, R.styleable.PhoenixSelectableButton, 0, 0).run {
            // An icon of 0 means no resource was given.
            viewState.iconResId.value = getResourceId(R.styleable.PhoenixSelectableButton_android_icon, 0)
            // When the label attribute is missing, the label becomes an empty string instead of
            // null.
            viewState.ctaText.value = getString(R.styleable.PhoenixSelectableButton_buttonLabel) ?: ""
            viewState.selected.value = getBoolean(R.styleable.PhoenixSelectableButton_buttonSelected, false)
            viewState.enabled.value = getBoolean(R.styleable.PhoenixSelectableButton_buttonEnabled, true)
            recycle()
        }
    }

    @Composable
    override fun Content() {
        super.Content()
        // The click goes to whatever listener setOnClickListener stored. If none is set, the safe
        // call does nothing.
        PhoenixSelectableButton(viewState = viewState, onClick = { clickListener?.onClick(this) })
    }

    private var clickListener: View.OnClickListener? = null

    var text: String
        get() = viewState.ctaText.value
        set(value) {
            viewState.ctaText.value = value
        }

    /**
     * Only the state changes here. No listener is notified.
     */
    fun setChecked(value: Boolean) {
        viewState.selected.value = value
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The super call keeps the normal View registration, and the stored copy lets the Compose
        // click path reach the same listener.
        super.setOnClickListener(listener)
        clickListener = listener
    }
}

@Composable
fun PhoenixSelectableButton(
    viewState: PhoenixSelectableButtonViewState = PhoenixSelectableButtonViewState(),
    onClick: () -> Unit = {},
) {
    MaterialTheme {
        val selected = viewState.selected.value
        // Selected and unselected invert the pair: selected gives an onPrimary fill with primary
        // content, and unselected gives a primary fill with onPrimary content.
        val backgroundColorId = if (selected) RColor.onPrimary else RColor.primary
        val contentColorId = if (selected) RColor.primary else RColor.onPrimary
        // 0 when selected: no border colour resource
        val borderColorId = if (selected) 0 else RColor.onPrimary
        val shape = RoundedCornerShape(dimensionResource(id = R.dimen.button_corner_radius))

        Row(
            modifier = Modifier
                .applyConditionalWidthSize(viewState.widthType.value)
                .wrapContentHeight()
                .clip(shape)
                .background(
                    color = colorResource(id = backgroundColorId),
                    shape = RectangleShape
                )
                .applyBorderIfPossible(1.dp, borderColorId, shape)
                .clickable {
                    // A click can only set selected to true, never clear it. Clicking a selected
                    // button leaves it selected. A disabled button is not selected, but onClick
                    // still runs.
                    if (viewState.enabled.value && !viewState.selected.value) {
                        viewState.selected.value = true
                    }
                    onClick()
                }
                .padding(horizontal = 20.dp, vertical = dimensionResource(id = R.dimen.small)),
            horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An iconResId of 0 emits no Image, so only the label is shown.
            if (viewState.iconResId.value != 0) {
                Image(
                    painter = painterResource(id = viewState.iconResId.value),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .wrapContentHeight()
                        .wrapContentWidth(),
                    colorFilter = ColorFilter.tint(colorResource(id = contentColorId))
                )
            }

            // Built on each composition from the current label, then marked as emphasized before
            // it is converted to an AnnotatedString.
            val emphasizeText = VirtuoEmphasizeText.from(LocalContext.current)

            emphasizeText.appendSimpleText(viewState.ctaText.value)
            emphasizeText.setEmphasized(true)

            // weight(1f) fills the width left after the icon and the 15dp gap. The label is
            // centred, wraps to at most two lines and then ends in an ellipsis. The font size is
            // fixed at 16sp whatever size the ButtonText style sets.
            Text(
                text = emphasizeText.toAnnotatedString(),
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .wrapContentHeight(),
                color = colorResource(id = contentColorId),
                style = textStyleResource(R.style.ButtonText).copy(fontSize = 16.sp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

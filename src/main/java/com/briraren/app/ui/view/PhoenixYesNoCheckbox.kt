/*
 * Provides a two-option No/Yes selector as an Android view that hosts Compose content. The view
 * reads its labels, enabled flag and starting selection from XML attributes into a shared
 * PhoenixYesNoViewState, and its setters write into that same object. When composed, Content
 * passes that state and the registered listener to the PhoenixYesNoCheckbox composable, which
 * places a No item and a Yes item side by side. Each YesNoItem picks its colours, label and icon
 * by comparing the selected type with its own type. A click stores that type in the state and then
 * notifies the listener.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.toTextStyle

class PhoenixYesNoCheckbox(context: Context, attrs: AttributeSet?) :
    VirtuoVariableSizeComposeView(context, attrs, 0) {

    /**
     * The composable reads labels and selection from this same object, so writes through the
     * properties below reach the drawn items.
     */
    override val viewState: PhoenixYesNoViewState = PhoenixYesNoViewState()
    /**
     * A plain field that is read only when Content composes, then handed to each item's click
     * handler.
     */
    private var yesNoCheckedChangeListener: OnYesNoCheckedChangeListener? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PhoenixYesNoCheckbox, 0, 0)

        // Missing yes/no attributes fall back to empty labels rather than null.
        viewState.yesText.value = ta.getString(R.styleable.PhoenixYesNoCheckbox_yes) ?: ""
        viewState.noText.value = ta.getString(R.styleable.PhoenixYesNoCheckbox_no) ?: ""
        viewState.enabled.value = ta.getBoolean(R.styleable.PhoenixYesNoCheckbox_android_enabled, true)

        // Out-of-range or missing index leaves the selection empty
        val selectedType = ta.getInteger(R.styleable.PhoenixYesNoCheckbox_selected_type, -1)
        // The integer indexes the declaration order of YesNoCheckType constants. For example, the
        // default -1 yields null, so neither item starts highlighted.
        viewState.selectedType.value = YesNoCheckType.values().getOrNull(selectedType)

        // Recycled only after every attribute has been read, because the typed array cannot be
        // used afterwards.
        ta.recycle()
    }

    fun setNoText(
        @StringRes stringResId: Int
    ) {
        // Resolves the resource through the view's context and stores the resulting string via
        // noText.
        noText = context.getString(stringResId)
    }

    fun setYesText(
        @StringRes stringResId: Int
    ) {
        yesText = context.getString(stringResId)
    }

    fun setOnYesNoCheckedChangeListener(l: OnYesNoCheckedChangeListener?) {
        yesNoCheckedChangeListener = l
    }

    /**
     * Backed directly by viewState, so there is no separate copy to keep in sync with the
     * displayed label.
     */
    var yesText: String
        get() = viewState.yesText.value
        set(value) {
            viewState.yesText.value = value
        }

    var noText: String
        get() = viewState.noText.value
        set(value) {
            viewState.noText.value = value
        }

    /**
     * Null when nothing has been chosen yet, including when the XML index was missing or out of
     * range.
     */
    val checkedValue: YesNoCheckType?
        get() = viewState.selectedType.value

    /**
     * Programmatic selection only updates the state and, unlike a click, does not call the
     * listener. Passing null clears both items.
     */
    fun setChecked(checkedValue: YesNoCheckType?) {
        viewState.selectedType.value = checkedValue
    }

    @Composable
    override fun Content() {
        // The base content is composed first, then the yes/no row.
        super.Content()
        // The listener gets the chosen YesNoCheckType.
        PhoenixYesNoCheckbox(
            state = viewState,
            listener = yesNoCheckedChangeListener,
        )
    }
}

@Composable
fun PhoenixYesNoCheckbox(
    state: PhoenixYesNoViewState = PhoenixYesNoViewState(),
    listener: OnYesNoCheckedChangeListener? = null,
) {
    MaterialTheme {
        // Width follows state.widthType, while the height wraps the row.
        Box(
            modifier = Modifier
                .applyConditionalWidthSize(state.widthType.value)
                .wrapContentHeight(Alignment.CenterVertically),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No is placed first, then Yes. Equal weights split the row width evenly between
                // them, with 30dp of space in between.
                YesNoItem(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    state = state,
                    type = YesNoCheckType.No,
                    listener = listener,
                )
                YesNoItem(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    state = state,
                    type = YesNoCheckType.Yes,
                    listener = listener,
                )
            }
        }
    }
}

@Composable
fun YesNoItem(
    modifier: Modifier = Modifier,
    state: PhoenixYesNoViewState,
    type: YesNoCheckType,
    listener: OnYesNoCheckedChangeListener?,
) {
    val isYes = type == YesNoCheckType.Yes
    // A null selection leaves both items unselected.
    val isSelected = state.selectedType.value == type

    // The content colour also drives the border, the label and the icon tint.
    val contentColorRes = if (isSelected) R.color.VirtuoPrimaryW400 else R.color.VirtuoNeutralW700
    val backgroundColorRes = if (isSelected) R.color.VirtuoPrimaryW5 else R.color.VirtuoBlackW700

    val shape = RoundedCornerShape(10.dp)

    Box(
        modifier = modifier
            .wrapContentHeight(Alignment.CenterVertically)
            .clip(shape)
            .applyBackgroundIfPossible(backgroundColorRes)
            .applyBorderIfPossible(1.dp, contentColorRes, shape)
            .clickable {
                // The state is written before the listener is notified, so the listener already
                // sees checkedValue equal to type. Clicking the selected item again notifies the
                // listener again with the same type.
                state.selectedType.value = type
                listener?.onCheckChanged(type)
            },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(25.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Labels are limited to one line and ellipsized when they are wider than the item.
            Text(
                text = if (isYes) state.yesText.value else state.noText.value,
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colorResource(id = contentColorRes),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = R.style.Text_Phoenix_Big_Title_Small.toTextStyle(),
            )
            Image(
                painter = painterResource(
                    id = when {
                        // There are four icon cases. For example, a selected No item shows
                        // ic_clear_done_mini, and an unselected Yes item shows ic_check_mini.
                        isSelected && isYes -> R.drawable.ic_check_done_mini
                        isSelected && !isYes -> R.drawable.ic_clear_done_mini
                        isYes -> R.drawable.ic_check_mini
                        else -> R.drawable.ic_clear_mini
                    },
                ),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(color = colorResource(id = contentColorRes)),
            )
        }
    }
}

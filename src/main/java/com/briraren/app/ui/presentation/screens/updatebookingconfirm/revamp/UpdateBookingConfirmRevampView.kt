/*
 * Renders a booking-update confirmation screen in Jetpack Compose, reading every shown value from
 * the observable fields of UpdateBookingConfirmRevampViewState. UpdateBookingConfirmRevampView
 * stacks a toolbar, a scrolling middle column and a bottom validation bar. The middle column shows
 * the BookingDates section when isVisible is true and the Mileage section when isSaveEnabled is
 * true. BookingDates places two DateAndHourChanges columns side by side, the second with
 * useAlternate set, and both sections head their cards with SectionTitle. No composable here
 * writes to the passed state; user actions leave only through the onBack and onConfirm callbacks.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.R
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.emphasis
import com.briraren.app.ui.util.toTextStyle
import com.briraren.app.ui.view.PhoenixBottomValidationBar
import com.briraren.app.ui.view.PhoenixCTAViewState
import com.briraren.app.ui.view.PhoenixCard
import com.briraren.app.ui.view.PhoenixInformativeMessage
import com.briraren.app.ui.view.PhoenixInformativeMessageViewState
import com.briraren.app.ui.view.PhoenixMultilineToolbar
import com.briraren.app.ui.view.PhoenixMultilineToolbarViewState
import modifier.scrollableContent

/**
 * Builds a titled card holding two equal-width columns of crossed-out, main and secondary text,
 * both drawn from the same state, with 10dp between the title and the card.
 */
@Composable
fun BookingDates(modifier: Modifier, state: UpdateBookingConfirmRevampViewState) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(title = stringResource(id = R.string.update_booking_confirm_dates_title))
        PhoenixCard(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            Row(
                modifier = Modifier
                    .padding(20.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Both columns have weight 1f, so they split the row's free width evenly. On a
                // 360dp card, the 20dp padding on each side leaves 320dp, so each column gets
                // 160dp; the weight overrides the fillMaxWidth before it.
                DateAndHourChanges(
                    state = state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(weight = 1f, fill = true)
                )
                // useAlternate switches this column to the second set of state fields and aligns
                // its content to the end, so it sits against the right edge of the card.
                DateAndHourChanges(
                    state = state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(weight = 1f, fill = true),
                    useAlternate = true
                )
            }
        }
    }
}

/**
 * Builds a titled card with a fixed label, a formatted amount line and, when isError is true, an
 * informative warning below it.
 */
@Composable
fun Mileage(modifier: Modifier, state: UpdateBookingConfirmRevampViewState) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(title = stringResource(id = R.string.update_booking_confirm_mileage_title))
        PhoenixCard(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.update_booking_confirm_total_price_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = colorResource(id = R.color.grey5),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = R.style.Virtuo_Typography_Body_Large_Semibold.toTextStyle(),
                )

                // The amount line fills the common_currency format string with title (emphasised)
                // and subtitle, then converts the result to an AnnotatedString so the emphasis
                // styling carries into Text.
                val amountText = VirtuoEmphasizeText.from(LocalContext.current)
                amountText.appendFormatted(
                    R.string.common_currency,
                    emphasis(state.title.value),
                    state.subtitle.value,
                )
                // The emphasised colour and newline support must be set before toAnnotatedString,
                // because that call turns the builder's current content into the string that is
                // displayed.
                amountText.setEmphasisColor(R.color.grey25)
                amountText.supportNewLines = true
                val amountStr = amountText.toAnnotatedString()

                Text(
                    text = amountStr,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 10.dp),
                    color = colorResource(id = R.color.grey40),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = R.style.Virtuo_Typography_Body_Small.toTextStyle(),
                )

                // The warning view state is built inline, and stringResource can be called inside
                // apply because the lambda is inlined into this composable's scope.
                if (state.isError.value) {
                    val kmReductionWarning = PhoenixInformativeMessageViewState().apply {
                        text.value = stringResource(id = R.string.update_booking_confirm_mileage_km_warning)
                        icon.value = R.drawable.ic_icon_filter_grey
                    }

                    PhoenixInformativeMessage(
                        state = kmReductionWarning,
                        modifier = Modifier.padding(top = 20.dp)
                    )
                }
            }
        }
    }
}

/**
 * The 20dp start padding lines the heading up with the 20dp inner padding of the card content
 * below it.
 */
@Composable
fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp),
        color = colorResource(id = R.color.grey3),
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        style = R.style.Virtuo_Typography_Body_Small.toTextStyle(),
    )
}

/**
 * Draws three stacked texts from one of two fixed sets of state fields, chosen by useAlternate,
 * and aligns them to the start or end of the column.
 */
@Composable
fun DateAndHourChanges(
    modifier: Modifier = Modifier,
    state: UpdateBookingConfirmRevampViewState,
    useAlternate: Boolean = false,
) {
    val mainText: String
    val secondText: String
    val crossedText: String
    val alignment: Alignment.Horizontal

    // With the default set, the texts come from phone, firstName and email. With useAlternate,
    // they come from cardNumber, expiryDate and lastName, and the content aligns to the end.
    if (!useAlternate) {
        mainText = state.phone.value
        secondText = state.firstName.value
        crossedText = state.email.value
        alignment = Alignment.Start
    } else {
        mainText = state.cardNumber.value
        secondText = state.expiryDate.value
        crossedText = state.lastName.value
        alignment = Alignment.End
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment,
    ) {
        // Every line uses wrapContentWidth, so the column's horizontal alignment positions each
        // line; textAlign Start only affects wrapping within a line. The first line is struck
        // through in a lighter grey, above the semibold main text and the small secondary text.
        Text(
            text = crossedText,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            color = colorResource(id = R.color.grey25),
            textAlign = TextAlign.Start,
            textDecoration = TextDecoration.LineThrough,
            overflow = TextOverflow.Ellipsis,
            style = R.style.Virtuo_Typography_Body_Small.toTextStyle(),
        )
        Text(
            text = mainText,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            color = colorResource(id = R.color.grey5),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            style = R.style.Virtuo_Typography_Body_Large_Semibold.toTextStyle(),
        )
        Text(
            text = secondText,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            color = colorResource(id = R.color.grey5),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            style = R.style.Virtuo_Typography_Body_Small.toTextStyle(),
        )
    }
}

/**
 * Top-level screen. It takes the state and two callbacks: onBack is wired to the toolbar's close
 * action and onConfirm to the bottom bar.
 */
@Composable
fun UpdateBookingConfirmRevampView(
    state: UpdateBookingConfirmRevampViewState,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
) {
    // SpaceBetween, together with the weighted middle column, pins the toolbar to the top and the
    // validation bar to the bottom, whatever the size of the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                color = colorResource(id = R.color.F6F6F9),
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        PhoenixMultilineToolbar(
            state = PhoenixMultilineToolbarViewState().apply {
                // The toolbar state is rebuilt in each composition with only its title set.
                title.value = stringResource(id = R.string.update_booking_confirm_three)
            },
            onCloseClick = onBack
        )

        // weight(1f) gives this column the height left over between the toolbar and the bar. That
        // bounded height is what lets verticalScroll scroll the sections instead of pushing the
        // bar off screen.
        Column(
            modifier = Modifier
                .padding(top = 30.dp)
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .scrollableContent(),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each section is included or left out independently. If both flags are false, the
            // middle area stays empty but still takes the remaining height.
            if (state.isVisible.value) {
                BookingDates(
                    state = state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 20.dp)
                )
            }

            if (state.isSaveEnabled.value) {
                Mileage(
                    state = state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 20.dp)
                )
            }
        }

        // The button label inserts errorMessage into the update_price_and_confirm format string
        // and appends the result as one emphasised run.
        val buttonText = VirtuoEmphasizeText.from(LocalContext.current)
        buttonText.appendText(
            stringResource(id = R.string.update_price_and_confirm, state.errorMessage.value),
            isEmphasized = true
        )
        // The built text is converted to a plain String because the CTA state's text holds a
        // String.
        val mainButtonText: String = buttonText.build().toString()

        val ctaState = PhoenixCTAViewState().apply {
            this.text.value = mainButtonText
            // isLoading mirrors isSubmitting on each recomposition, so the bar shows its loading
            // state only while the passed state reports a submission in progress.
            this.isLoading.value = state.isSubmitting.value
        }

        PhoenixBottomValidationBar(
            state = ctaState,
            function = onConfirm,
        )
    }
}

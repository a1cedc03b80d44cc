/*
 * Renders the additional driver purchase screen with Compose and turns the confirm tap into a
 * purchase. The proxy owns one AdditionalDriverPurchaseViewState; the presenter writes prices and
 * loading flags into it, and the composables below read it, so changes to those values recompose
 * the screen. On confirm, loading is switched on through the presenter, then the option code is
 * stored on the booking manager and the data provider is asked to buy it. A missing option is
 * recorded and reported through the presenter's onError instead, which also switches loading off
 * again.
 */
package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import androidx.compose.runtime.Composable
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.launchSafely
import com.briraren.app.databinding.FragmentComposeTemplateBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseComposeViewProxy
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.R
import com.briraren.app.ui.util.textStyleFromResource
import com.briraren.app.ui.view.PhoenixCard
import com.briraren.app.ui.view.PhoenixMultilineToolbar
import com.briraren.app.ui.view.PhoenixMultilineToolbarViewState
import com.briraren.app.ui.view.StickyFooter
import com.briraren.app.ui.view.PhoenixSwitch
import com.briraren.app.ui.view.PhoenixSwitchViewState
import modifiers.screenContent

/**
 * The view proxy for the additional driver purchase view
 */
class AdditionalDriverPurchaseViewProxy(viewBinding: FragmentComposeTemplateBinding):
    BaseComposeViewProxy<AdditionalDriverPurchaseDef.IPresenter>(viewBinding),
    AdditionalDriverPurchaseDef.IView {

    /**
     * Created once per proxy and read by the presenter, which fills footerState with the currency,
     * prices and rating; the composables must read this same instance to see those writes.
     */
    val  viewState = AdditionalDriverPurchaseViewState()

    /**
     * Both callbacks cast presenter to concrete types, so this proxy works only with an
     * AdditionalDriverPurchasePresenter, and onBackClick needs the presenter's activity to be
     * attached because of the non-null assertion.
     */
    @Composable
    override fun composeContent() {
        AdditionalDriverPurchaseView(
            viewState = viewState,
            onBackClick = {
                (presenter as BasePresenter<*, *>).activity!!.onBackPressed()
            },
            onConfirmClick = {
                val presenter = presenter as AdditionalDriverPurchasePresenter
                presenter.setLoadingState(true)

                val dataProvider = (presenter.dataProvider as AdditionalDriverPurchaseDataProvider)
                purchaseADOption(dataProvider)
            }
        )
    }

    /**
     * Starts the purchase only when the data provider has an option code; the caller has already
     * switched loading on, so each branch either hands the work on or turns loading back off.
     */
    private fun purchaseADOption(dataProvider: AdditionalDriverPurchaseDataProvider) {
        val optionCode = dataProvider.additionalDriverOption?.code
        if (optionCode == null) {
            // The error is built with the presenter's context and recorded first, then onError
            // clears both loading flags and shows it, which re-enables the switch and footer so
            // the user can try again.
            val e = APIException.createUnexpectedException((dataProvider.presenter as BasePresenter<*, *>).context, Exception("AD option is null"))
            CrashlyticsUtil.recordError(e)
            (dataProvider.presenter as AdditionalDriverPurchasePresenter).onError(e)
        } else {
            // Sets the selection to a one-element list holding only this option's code before the
            // purchase is started.
            dataProvider.updateBookingManager.selectedOptionCodes = listOf(optionCode)

            // The purchase runs in the presenter's coroutine scope; the data provider calls
            // onPaymentSuccessful itself once the modification is confirmed.
            dataProvider.purchaseADOption()
        }
    }
}

/**
 * Splits the screen into a scrolling content column and a StickyFooter driven by the shared
 * footerState, with the confirm tap forwarded through onConfirmClick.
 */
@Composable
fun AdditionalDriverPurchaseView(
    viewState: AdditionalDriverPurchaseViewState,
    onBackClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(id = R.color.beige_100))
    ) {
        // rememberScrollState keeps the scroll position across recompositions, so loading changes
        // do not jump the content back to the top.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .screenContent()
        ) {
            // A fresh toolbar state is built on each recomposition and filled from string
            // resources, so the title and subtitle are not kept in the screen's view state.
            PhoenixMultilineToolbar(
                state = PhoenixMultilineToolbarViewState().apply {
                    this.title.value = stringResource(id = R.string.additional_driver_purchase_title)
                    this.subtitle.value = stringResource(id = R.string.additional_driver_purchase_subtitle)
                },
                onBackClick = onBackClick
            )

            AdditionalDriverOptionCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 20.dp, start = 20.dp, end = 20.dp),
                viewState = viewState,
            )

            AdditionalDriverInfoBlock(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 40.dp, start = 20.dp, end = 20.dp),
            )
        }

        // footerState is updated during composition: the label is always the confirm string, and
        // isFixedPrice is the inverse of isVisible, e.g. with isVisible false the footer gets
        // isFixedPrice true.
        StickyFooter(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            state = viewState.footerState.apply {
                label.value = stringResource(id = R.string.confirm)
                isFixedPrice.value = !viewState.isVisible.value
            },
            onCtaClick = onConfirmClick
        )
    }
}

/**
 * Shows the option's fixed title, description and two capability rows, then a row whose text and
 * switch come from viewState.
 */
@Composable
fun AdditionalDriverOptionCard(
    modifier: Modifier,
    viewState: AdditionalDriverPurchaseViewState,
) {
    PhoenixCard(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(20.dp)
        ) {
            Text(
                text = stringResource(id = R.string.additional_driver_card_title),
                color = colorResource(id = R.color.beige_800),
                style = textStyleFromResource(id = R.style.Label900),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )

            Text(
                text = stringResource(id = R.string.additional_driver_card_description),
                color = colorResource(id = R.color.beige_300),
                style = textStyleFromResource(id = R.style.Description600),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 5.dp)
            )

            AdditionalDriverCapability(
                icon = R.drawable.calendar,
                text = R.string.additional_driver_card_capability_a,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 20.dp)
            )

            AdditionalDriverCapability(
                icon = R.drawable.smartphone,
                text = R.string.additional_driver_card_capability_b,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 5.dp)
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 20.dp)
            ) {
                Text(
                    text = viewState.text.value,
                    color = colorResource(id = R.color.beige_200),
                    style = textStyleFromResource(id = R.style.Label400),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                )

                // The switch mirrors isVisible and is disabled while isLoading is true, so it
                // cannot be toggled while a purchase is in progress.
                PhoenixSwitch(
                    state = PhoenixSwitchViewState().apply {
                        checked.value = viewState.isVisible.value
                        enabled.value = !viewState.isLoading.value
                    },
                    listener = remember(viewState) { AdditionalDriverOptionSwitchListener(viewState) }
                )
            }
        }
    }
}

/**
 * Shows an info icon beside a fixed explanatory string; the icon is decorative, so it has no
 * content description.
 */
@Composable
fun AdditionalDriverInfoBlock(modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.info_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.beige_500))
        )

        Text(
            text = stringResource(id = R.string.additional_driver_info_text),
            color = colorResource(id = R.color.beige_300),
            style = textStyleFromResource(id = R.style.Description500),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Renders one icon-and-label line from resource ids, using the same icon tint, text colour, style
 * and spacing as the info block so both kinds of rows look alike.
 */
@Composable
fun AdditionalDriverCapability(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes text: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.beige_500))
        )

        Text(
            text = stringResource(id = text),
            color = colorResource(id = R.color.beige_300),
            style = textStyleFromResource(id = R.style.Description500),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import androidx.compose.runtime.Composable
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.launchSafely
import com.briraren.app.databinding.FragmentComposeTemplateBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseComposeViewProxy

/**
 * The view proxy for the additional driver purchase view
 */
class AdditionalDriverPurchaseViewProxy(viewBinding: FragmentComposeTemplateBinding):
    BaseComposeViewProxy<AdditionalDriverPurchaseDef.IPresenter>(viewBinding),
    AdditionalDriverPurchaseDef.IView {

    /**
     * Held by the proxy so the presenter can write footer values and loading flags outside
     * composition.
     */
    val  viewState = AdditionalDriverPurchaseViewState()

    @Composable
    override fun composeContent() {
        additionalDriverPurchaseView(
            viewState = viewState,
            onBackClicked = {
                (presenter as BasePresenter).activity.onBackPressed()
            },
            onPurchaseClicked = {
                val presenter = presenter as AdditionalDriverPurchasePresenter
                presenter.setLoadingState(true)

                val dataProvider = (presenter.dataProvider as AdditionalDriverPurchaseDataProvider)
                purchaseADOption(dataProvider)
            }
        )
    }

    /**
     * The option code is set on the booking manager before the payment is submitted. A missing
     * code is recorded and sent to onError instead, and nothing is submitted.
     */
    private fun purchaseADOption(dataProvider: AdditionalDriverPurchaseDataProvider) {
        val optionCode = dataProvider.additionalDriverOption?.code
        if (optionCode == null) {
            val e = APIException.create((dataProvider.presenter as BasePresenter).context, Exception("AD option is null"))
            CrashlyticsUtil.recordError(e)
            (dataProvider.presenter as AdditionalDriverPurchasePresenter).onError(e)
        } else {
            dataProvider
                .updateBookingManager
                .setOptions(listOf(optionCode))

            // Run the purchase in the presenter's coroutine scope
            (dataProvider.presenter as AdditionalDriverPurchasePresenter).also {
                // onPaymentSuccessful is passed as the success callback of submitPayment, in the
                // presenter's lifecycle scope.
                launchSafely(
                    scope = it.coroutineScope,
                    block = {
                        dataProvider
                            .submitPayment()
                    },
                    onSuccess = {
                        dataProvider.onPaymentSuccessful()
                    }
                )
            }
        }
    }
}

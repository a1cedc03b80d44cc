package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import com.briraren.app.ui.presentation.presenter.showError

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.durationBetween
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriverScreenOrigin
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversFragment

/**
 * The presenter object in charge of managing the Additional driver purchase view.
 * It can open the [AdditionalDriversFragment] of the booking so that the user can
 * add additional drivers to it.
 */
@AnalyticsLoggerAnnotation(tag = "MyBookings Purchase Additional Driver")
class AdditionalDriverPurchasePresenter(
    provider: AdditionalDriverPurchaseDataProvider,
    view: AdditionalDriverPurchaseViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
): Base3DSPaymentPresenter<AdditionalDriverPurchaseDef.IDataProvider, AdditionalDriverPurchaseDef.IView>(
    provider, view
), AdditionalDriverPurchaseDef.IPresenter {

    /**
     * The view proxy launches the payment in this scope, so the work is cancelled with the
     * fragment's lifecycle.
     */
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Fills the footer prices, currency and duration from the additional driver option. Without an
     * option, the error is recorded and the screen is left.
     */
    init {
        with(provider.additionalDriverOption) {
            if (this != null) {
                val currency = provider.updateBookingManager.booking?.currency
                val regularPrice = price.regularAmount
                val salePrice = price.saleAmount
                // Falls back to a duration of 1 when there is no booking
                val rating = provider.updateBookingManager.booking
                    ?.let { durationBetween(it.startDate, it.endDate) } ?: 1.0F

                (view.viewState).footerState.also {
                    it.currencyCode.value = currency
                    it.regularPrice.value = regularPrice
                    it.salePrice.value = salePrice
                    it.rating.value = rating
                }
            } else {
                CrashlyticsUtil.recordError(Exception("Unable to display AD option because it is null"))
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Payment failures from the base 3DS flow take the same path as local errors.
     */
    override fun onPaymentError(exception: Exception) {
        onError(exception)
    }

    /**
     * A payment completed through the base 3DS flow continues like a payment that needed no
     * validation.
     */
    override fun onPaymentComplete() {
        (dataProvider as AdditionalDriverPurchaseDataProvider).onPaymentSuccessful()
    }

    /**
     * Loading is cleared first so the screen does not stay in the loading state behind the error.
     */
    fun onError(e: Throwable?) {
        setLoadingState(false)
        showError(e)
    }

    override fun showLoading(isLoading: Boolean) {
        setLoadingState(isLoading)
    }

    override fun onPurchaseClicked() {
        (dataProvider as AdditionalDriverPurchaseDataProvider).onPaymentSuccessful()
    }

    fun openAdditionalDrivers() {
        // Leave this screen before opening the additional drivers screen
        activity?.onBackPressed()
        val booking = (dataProvider as AdditionalDriverPurchaseDataProvider)
            .updateBookingManager
            .booking
        val fragment = AdditionalDriversFragment.newInstance(
            booking?.id ?: "",
            AdditionalDriverScreenOrigin.ADShortcutPurchase
        )
        navigateTo(fragment)
    }

    /**
     * Sets the loading state to [isLoading]
     * @param isLoading whether to display the loading state or not
     */
    fun setLoadingState(isLoading: Boolean) {
        // The base indicator, the screen state and the footer state each hold their own loading
        // flag, and all three are kept in step here.
        super.showLoading(isLoading)
        (view as AdditionalDriverPurchaseViewProxy).viewState.also {
            it.isLoading.value = isLoading
            it.footerState.isLoading.value = isLoading
        }
    }
}

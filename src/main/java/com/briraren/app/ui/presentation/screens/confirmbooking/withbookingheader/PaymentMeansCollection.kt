/*
 * Connects the mean-of-payment flow to the view through PaymentMeanCollector.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IDataProvider
import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IView

/**
 * Suspends for as long as the flow is collected, returning only when it completes.
 */
internal suspend fun IDataProvider.collectPaymentMeans(
    view: IView,
    presenter: ConfirmBookingWithHeaderPresenter
) = paymentViewState.meanOfPaymentFlow.collect(PaymentMeanCollector(view, presenter))

/*
 * Keeps the presenter's meanOfPayment tied to the first card flagged isBusiness, updating it on
 * every emission of the cards flow. Invoking it suspends while it collects.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import kotlinx.coroutines.flow.map

interface ConfirmBookingPresenterCardsCollector {

    suspend operator fun invoke()

    class Default internal constructor(
        private val presenter: ConfirmBookingPresenter,
        private val provider: ConfirmBookingDef.IDataProvider,
    ) : ConfirmBookingPresenterCardsCollector {
        override suspend operator fun invoke() {
            (provider as ConfirmBookingDataProvider).creditCardsManager.value.cardsFlow
                .map { cards -> cards.firstOrNull { it.isBusiness } }
                .collect { business ->
                    presenter.meanOfPayment = ConfirmationMeanOfPayment.Card(business)
                }
        }
    }
}

package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IDataProvider

/**
 * Suspends until creditCardsFlow completes; every list update replaces the selected mean of
 * payment.
 */
internal suspend fun IDataProvider.collectCreditCards() {
    // Use the preferred credit card as mean of payment
    MappedCreditCardFlow(creditCards.cardsFlow).collect(DefaultCardCollector(this))
}

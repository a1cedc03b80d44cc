package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.model.server.Booking

/**
 * Load documents of a given booking.
 * @param booking Booking object for which we want to load documents.
 */
private suspend fun KeyDataProvider.getCarDocuments(booking: Booking) {
    try {
        val documents = bookingService.getCarDocuments(booking.bookingId)

        // Nothing is shown when the response has no documents list.
        documents.documents?.let { (presenter as KeyPresenter).openCarDocument(it) }
    } catch (e: Throwable) {
        (presenter as KeyPresenter).run {
            // Any failure hides navigation before the error is handled.
            setNavigationVisible(false)
            handleError(e)
        }
    }
}

package com.briraren.app.ui.presentation.screens.bookingmodification

import org.joda.time.DateTime

/**
 * Contract for all the possible interactions on this screen
 */
interface BookingModificationInteraction {

    fun onBackClicked()

    fun onConfirmClicked()

    fun onRetry()

    fun onReset()

    /**
     * Callers use the returned date, which may differ from the one passed in.
     */
    fun adjustDate(date: DateTime): DateTime

    fun onItemClicked()
}

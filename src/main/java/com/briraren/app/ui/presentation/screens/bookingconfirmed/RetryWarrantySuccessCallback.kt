/*
 * Success handler for a warranty retry that starts the provider's onRefresh request again.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

class RetryWarrantySuccessCallback(private val provider: BookingConfirmedDataProvider) : () -> Unit {
    override fun invoke() {
        provider.onRefresh()
    }
}

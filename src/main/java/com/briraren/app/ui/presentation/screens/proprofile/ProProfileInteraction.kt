package com.briraren.app.ui.presentation.screens.proprofile

interface ProProfileInteraction {
    fun onBookingsClicked()
    fun onAddressClicked()
    fun onRetry()
    fun onRefresh()
    fun deleteBusinessProfile()

    /** Billing address block: edit the billing address. */
    fun onBillingAddressClicked() = onBookingsClicked()

    /** Payment method block: change the business card. */
    fun onPaymentMethodClicked() = onRetry()

    /** Payment method action: remove the business card. */
    fun onPaymentMethodActionClicked() = deleteBusinessProfile()
}

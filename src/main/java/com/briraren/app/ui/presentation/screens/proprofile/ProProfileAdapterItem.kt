/*
 * Defines the four kinds of row the profile list can show, as data classes so diffing can compare
 * rows by value.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import androidx.annotation.StringRes
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.User

sealed class ProProfileAdapterItem {
    data class SectionTitle(@StringRes val headerStringRes: Int) : ProProfileAdapterItem()
    data class BillingAddressBlock(val businessAddress: User.BusinessAddress) : ProProfileAdapterItem()
    data class MyCompanyBlock(val companyName: String, val vat: String) : ProProfileAdapterItem()
    /**
     * The card is nullable, so a payment row can exist without a card.
     */
    data class PaymentMethodBlock(val creditCard: CreditCard?) : ProProfileAdapterItem()
}

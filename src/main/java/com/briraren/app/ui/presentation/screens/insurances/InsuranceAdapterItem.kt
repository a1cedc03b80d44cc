/*
 * Models every row an insurance list can show as one case of a sealed class, so a when over these
 * items can cover all kinds without an else branch.
 */
package com.briraren.app.ui.presentation.screens.insurances

import com.briraren.app.core.model.server.Option
import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection

sealed class InsuranceAdapterItem {
    data class SectionTitle(val sectionName: String) : InsuranceAdapterItem()
    /**
     * One row holds the whole list of protections together with the id of the chosen one.
     */
    data class ProtectionSelectorItem(val protections: List<DisplayableProtection>, val selectedProtectionId: String) : InsuranceAdapterItem()
    data class ProtectionDetailItem(val protection: DisplayableProtection, val tireProtection: DisplayableTireProtection?) : InsuranceAdapterItem()
    /**
     * Prices are stored as ready-made strings, and the belvoTor option, its price and its
     * selection flag are kept apart from the insurance itself.
     */
    data class InsuranceItem(
        val insurance: Option,
        val insurancePricePerDay: String,
        val belvoTor: Option?,
        val belvoTorPricePerDay: String?,
        val isSelected: Boolean,
        val isBelvoTorSelected: Boolean
    ) : InsuranceAdapterItem()
}

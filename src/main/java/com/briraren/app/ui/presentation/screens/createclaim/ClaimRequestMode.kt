/*
 * Parcelable sealed type for the two ways a claim request starts, so it can travel in bundles.
 * Both carry the claim; the instalment case also requires a non-null booking id and an invoice id.
 */
package com.briraren.app.ui.presentation.screens.createclaim

import android.os.Parcelable
import com.briraren.app.core.model.server.Init
import kotlinx.parcelize.Parcelize

sealed class ClaimRequestMode : Parcelable {
    abstract val claim: Init.Claim
    abstract val bookingId: String?

    @Parcelize
    data class SimpleClaim(
        override val claim: Init.Claim,
        override val bookingId: String?
    ) : ClaimRequestMode()

    @Parcelize
    data class InstalmentClaim(
        override val claim: Init.Claim,
        override val bookingId: String,
        val invoiceId: String
    ) : ClaimRequestMode()
}

package com.briraren.app.ui.presentation.screens.addcreditcard

import android.os.Parcelable
import com.briraren.app.core.model.server.CreditCard
import kotlinx.parcelize.Parcelize

/** Why the add-card screen is opened; decides its title, analytics name and what a saved card does. */
sealed class CreditCardMode : Parcelable {

    @Parcelize
    data class FromList(val creditCard: CreditCard?) : CreditCardMode()

    @Parcelize
    data class Modification(val creditCard: CreditCard?) : CreditCardMode()

    @Parcelize
    data object UpdateProBooking : CreditCardMode()

    @Parcelize
    data object UpdatePersoBooking : CreditCardMode()

    /** Modes of the business profile card. */
    sealed class Pro : CreditCardMode()

    @Parcelize
    data object ProProfileCreation : Pro()

    @Parcelize
    data object ProCardModification : Pro()
}

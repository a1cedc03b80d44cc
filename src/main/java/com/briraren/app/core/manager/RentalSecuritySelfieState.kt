package com.briraren.app.core.manager

/**
 * Sealed, so a when expression over these three objects needs no else branch. Adding a state
 * forces every such when to handle it.
 */
sealed class RentalSecuritySelfieState {
    /**
     * The Facial Recognition verification is required for the booking
     */
    data object Required : RentalSecuritySelfieState()

    /**
     * The Facial Recognition verification is done for the booking
     */
    data object Done : RentalSecuritySelfieState()

    /**
     * The Facial Recognition verification is not needed for the booking
     */
    data object NotNeeded : RentalSecuritySelfieState()
}

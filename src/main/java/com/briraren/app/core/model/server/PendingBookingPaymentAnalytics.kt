/*
 * Carries the analytics values recorded for a booking payment that is still pending, with one
 * subclass per payment path. Pro fixes the profile to PRO and the payment type to "card",
 * V4BPayment fixes the profile to V4B and adds an optional company id, and PersonalPayment takes
 * both values from its caller.
 */
package com.briraren.app.core.model.server

sealed class PendingBookingPaymentAnalytics {
    abstract val bookingId: String
    abstract val profileType: Booking.ProfileType
    abstract val hasPromoCode: Boolean
    abstract val paymentType: String

    /**
     * withPromoCode is only exposed through hasPromoCode.
     */
    data class Pro(override val bookingId: String, private val withPromoCode: Boolean) : PendingBookingPaymentAnalytics() {
        override val profileType: Booking.ProfileType = Booking.ProfileType.PRO
        override val hasPromoCode: Boolean = withPromoCode
        override val paymentType: String = "card"
    }

    data class PersonalPayment(override val bookingId: String, private val withPromoCode: Boolean, override val paymentType: String, override val profileType: Booking.ProfileType) : PendingBookingPaymentAnalytics() {
        override val hasPromoCode: Boolean = withPromoCode
    }

    data class V4BPayment(override val bookingId: String, private val withPromoCode: Boolean, override val paymentType: String, val companyId: String?) : PendingBookingPaymentAnalytics() {
        override val profileType: Booking.ProfileType = Booking.ProfileType.V4B
        override val hasPromoCode: Boolean = withPromoCode
    }
}

/*
 * Turns a booking and the way it is paid into analytics values: short names for the profile type
 * and the kind of booking, and a PendingBookingPaymentAnalytics event. Every profile-name helper
 * ends in toAnalyticsProfileTypeName. Both payment builders end in
 * createPendingBookingPaymentAnalytics, which picks the event subtype from the booking's profile
 * type.
 */
package com.briraren.app.core.model.server

import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmationMeanOfPayment
import com.briraren.app.ui.presentation.presenter.MeanOfPayment

/**
 * The else branch covers PERSONNAL, so personal profiles report "perso".
 */
fun Booking.ProfileType.toAnalyticsProfileTypeName() = when (this) {
    Booking.ProfileType.PRO -> "pro"
    Booking.ProfileType.V4B -> "b2b"
    else -> "perso"
}

val Booking.analyticsProfileTypeName
    get() = profileType.toAnalyticsProfileTypeName()

fun createPendingBookingPaymentAnalytics(
    booking: Booking,
    meanOfPayment: ConfirmationMeanOfPayment,
    paymentMethod: String?,
    voucherAmountUsed: Boolean = false
): PendingBookingPaymentAnalytics {
    // True when a voucher amount was used or any charge is a coupon; for example,
    // voucherAmountUsed false with one coupon charge still gives true, and null charges count as
    // no coupon.
    val hasPromo = voucherAmountUsed || (booking.charges?.any { it.isCoupon() } ?: false)
    // The stored card's own type is used only when paying by card and the card's source is
    // "processout_apm". Otherwise this is null, and the name falls back to the mean of payment.
    val cardType = booking.creditCard?.takeIf {
        meanOfPayment is ConfirmationMeanOfPayment.Card && it.source == "processout_apm"
    }?.type
    // Without that card type, Google Pay becomes "google_pay", a third-party APM uses its booking
    // payment method code, and a plain card becomes "card".
    val anonPaymentMethodName = cardType ?: when (meanOfPayment) {
        is ConfirmationMeanOfPayment.APM -> when (meanOfPayment.paymentMethod) {
            OtherPaymentMethod.GooglePay -> "google_pay"
            is OtherPaymentMethod.ThirdPartyAPM -> meanOfPayment.paymentMethod.bookingPaymentMethod.code
        }
        is ConfirmationMeanOfPayment.Card -> "card"
    }
    val profileType = booking.profileType
    // The profile type picks the event. Personal events carry the payment type and profile. Pro
    // events carry only the id and the promo flag. V4B events add the company id.
    return when (profileType) {
        Booking.ProfileType.PERSONNAL -> PendingBookingPaymentAnalytics.PersonalPayment(
            bookingId = booking.bookingId,
            withPromoCode = hasPromo,
            paymentType = anonPaymentMethodName,
            profileType = profileType
        )
        Booking.ProfileType.PRO -> PendingBookingPaymentAnalytics.Pro(
            bookingId = booking.bookingId,
            withPromoCode = hasPromo
        )
        // For V4B, the payment method "individual-card" is replaced by the payment name worked out
        // above. Any other value passes through unchanged, and null becomes an empty string.
        Booking.ProfileType.V4B -> PendingBookingPaymentAnalytics.V4BPayment(
            bookingId = booking.bookingId,
            withPromoCode = hasPromo,
            companyId = booking.companyId,
            paymentType = when (paymentMethod) {
                "individual-card" -> anonPaymentMethodName
                else -> paymentMethod ?: ""
            }
        )
    }
}

/** The analytics name of the booking profile: "perso", "pro" or "b2b". */
fun Booking.ProfileType.profileTypeToAnalyticsName(): String = toAnalyticsProfileTypeName()

/** The analytics name of the kind of booking: "voucher", "delivery" or "station". */
fun Booking.bookingToAnalyticsName(): String = when {
    // Voucher is checked before delivery, so a booking that is both reports "voucher". A null
    // isVoucher counts as not a voucher.
    isVoucher == true -> "voucher"
    isDelivery -> "delivery"
    else -> "station"
}

/**
 * Same result as bookingToAnalyticsName, with the booking passed as an argument.
 */
fun analyticsBookingType(booking: Booking): String = booking.bookingToAnalyticsName()

fun analyticsName(profileType: Booking.ProfileType): String = profileType.toAnalyticsProfileTypeName()

/** Who pays, for the payment analytics: "perso", "pro" or "b2b". */
fun Booking.ProfileType.toPaymentConsumer(): String = toAnalyticsProfileTypeName()

/**
 * No voucher flag is passed, so only coupon charges can set withPromoCode.
 */
fun Booking.toAnalyticsParams(meanOfPayment: ConfirmationMeanOfPayment, paymentMethod: String?): PendingBookingPaymentAnalytics =
    createPendingBookingPaymentAnalytics(this, meanOfPayment, paymentMethod)

/** The payment analytics of the booking paid with the booking-flow mean of payment. */
fun Booking.toPendingBookingPaymentAnalytics(meanOfPayment: MeanOfPayment, voucherAmountUsed: Boolean): PendingBookingPaymentAnalytics =
    createPendingBookingPaymentAnalytics(
        this,
        when (meanOfPayment) {
            is MeanOfPayment.GooglePay -> ConfirmationMeanOfPayment.APM(OtherPaymentMethod.GooglePay)
            is MeanOfPayment.Card -> ConfirmationMeanOfPayment.Card(meanOfPayment.creditCard)
        },
        null,
        voucherAmountUsed
    )

/*
 * Sends the app's analytics events to every service it uses. Each tracking method builds an event
 * and routes it through trackEvent. trackEvent logs the event to Firebase and Amplitude through
 * the wrapper, then to Leanplum and AppsFlyer with the same flattened parameters. Most named
 * methods are thin wrappers that call send with an event name and key/value pairs. send drops null
 * values, types the rest into a Bundle and calls trackEvent. Several aliases map to the same event
 * name. isAnalyticsEnabled gates everything that passes through trackEvent, and identifyUser
 * pushes the user id to all three services.
 */
package com.briraren.app.core.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.PendingBookingPaymentAnalytics
import com.briraren.app.core.model.server.StopPaymentType
import com.briraren.app.core.model.server.User
import com.briraren.app.core.util.EnvironmentPreference
import com.briraren.app.core.util.VLog
import com.leanplum.Leanplum

/**
 * Sends the app's analytics events to Firebase Analytics and Amplitude (through
 * [FirebaseAmplitudeWrapper]), Leanplum and AppsFlyer.
 */
class AnalyticsManager(
    val context: Context,
    val environment: EnvironmentPreference,
    val locations: Locations
) {
    /**
     * The cast requires the application context to be an Application, otherwise construction
     * throws ClassCastException.
     */
    val firebaseAmplitudeWrapper = FirebaseAmplitudeWrapper(context.applicationContext as Application, environment)
    /**
     * The same instance as firebaseAmplitudeWrapper, under another name.
     */
    val eventLogger: FirebaseAmplitudeWrapper get() = firebaseAmplitudeWrapper
    val eventTimestamps = HashMap<String, Long>()
    /**
     * When false, trackEvent returns at once, so no service gets the event; identifyUser and
     * setCurrentImageCacheSize are not gated by it.
     */
    var isAnalyticsEnabled: Boolean = true
    /**
     * Set by setVoucherFromOnboarding and sent as the voucher flag of every later sign_up event
     * until it is set again.
     */
    private var voucherFromOnboarding = false

    fun trackEvent(event: AnalyticsEvent) {
        if (!isAnalyticsEnabled) return
        VLog.debug("trackEvent ${event.eventName}")
        // Firebase and Amplitude get the raw Bundle under firebaseEventName, while Leanplum and
        // AppsFlyer get the flattened map under eventName.
        firebaseAmplitudeWrapper.logEvent(event.firebaseExtra, event.firebaseEventName)
        // Bundle entries become a map (a null bundle gives an empty one), plus a label entry when
        // the event has one; e.g. extras {result_count=3} with label x give {result_count=3,
        // label=x}, and a label overrides a bundle key of the same name because the right-hand map
        // wins.
        val params = event.firebaseExtra.bundleToMap().orEmpty() +
            (event.label?.let { mapOf("label" to it) } ?: emptyMap())
        // Leanplum can throw here, for example before it has started; the exception is only
        // logged, so AppsFlyer still receives the event.
        try {
            Leanplum.track(event.eventName, params)
        } catch (e: Exception) {
            VLog.debug("Leanplum not ready: ${e.message}")
        }
        AppsFlyerLib.getInstance().logEvent(context, event.eventName, params)
    }

    /**
     * These three are aliases of trackEvent under the names different callers use.
     */
    fun logEvent(event: AnalyticsEvent) = trackEvent(event)
    fun track(event: AnalyticsEvent) = trackEvent(event)
    fun log(event: AnalyticsEvent) = trackEvent(event)
    /**
     * Wraps a raw bundle and name into an event with no label; a null bundle sends no properties.
     */
    fun logEvent(properties: Bundle?, eventName: String) = trackEvent(AnalyticsEvent(eventName, firebaseExtra = properties))

    /** The search screens' autocomplete results and geocoded-address statuses, as the newer search screen sends them. */
    fun logAutocompleteResultCount(count: Int) = send("booking_address_found", "result_count" to count)
    /**
     * The constant name is lowercased with Locale.US, so the device language cannot change its
     * letters; e.g. a constant IN_ZONE is sent as in_zone.
     */
    fun logAddressDeliveryStatus(status: Enum<*>) = send("booking_geocode_response", "address_delivery_status" to status.name.lowercase(java.util.Locale.US))

    /**
     * Every named event passes through here and then trackEvent, so all of them obey
     * isAnalyticsEnabled.
     */
    private fun send(name: String, vararg props: Pair<String, Any?>) {
        val bundle = Bundle()
        // A null value leaves the key out entirely, a Float is stored as a Double, and any type
        // not listed is sent as its toString(); e.g. "price" to 12.5f stores the double 12.5, and
        // "origin" to null stores nothing.
        for ((key, value) in props) when (value) {
            null -> Unit
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putDouble(key, value.toDouble())
            else -> bundle.putString(key, value.toString())
        }
        trackEvent(AnalyticsEvent(name, firebaseExtra = bundle))
    }

    /**
     * An empty array for a null booking, so spreading it into send adds no booking_id key at all.
     */
    private fun bookingProps(booking: Booking?): Array<Pair<String, Any?>> =
        if (booking == null) emptyArray() else arrayOf("booking_id" to booking.id)

    fun buildBookingParams(booking: Booking): Map<String, Any?> = bookingProps(booking).toMap()
    /**
     * For a null booking this is an empty Bundle; otherwise it holds booking_id as a string.
     */
    fun getBookingProperties(booking: Booking?): Bundle = Bundle().apply { booking?.let { putString("booking_id", it.id) } }
    /**
     * Unlike the two above, a null booking still gives a booking_id key, mapped to null.
     */
    fun getBookingEventValues(booking: Booking?): Map<String, Any?> = mapOf("booking_id" to booking?.id)

    // screens
    fun trackScreen(screenName: String?, activity: Activity?) {
        // A null screen name sends nothing.
        if (screenName == null) return
        // screen_class is the activity's simple class name, and send drops it when the activity is
        // null.
        send("screen_view", "screen_name" to screenName, "screen_class" to activity?.javaClass?.simpleName)
    }
    /**
     * The same as trackScreen, with its arguments in the opposite order.
     */
    fun trackScreenView(activity: Activity?, screenName: String?) = trackScreen(screenName, activity)
    fun logScreen(screenName: String?, activity: Activity? = null) = trackScreen(screenName, activity)

    // users and accounts
    fun identifyUser(user: User?) {
        // With no user or no user id, no service is told anything.
        val id = user?.id ?: return
        firebaseAmplitudeWrapper.setUserId(id)
        // A Leanplum failure is only logged, so AppsFlyer still gets the customer id.
        try { Leanplum.setUserId(id) } catch (e: Exception) { VLog.debug("Leanplum not ready: ${e.message}") }
        AppsFlyerLib.getInstance().setCustomerUserId(id)
    }
    /**
     * The user is identified before the login event is sent; a null user skips identification, but
     * the event still goes out.
     */
    fun trackLogin(user: User?, method: String) { identifyUser(user); send("login", "method" to method) }
    fun trackLogout(reason: String) = send("logout", "reason" to reason)
    /**
     * Only a User instance is identified; method is verificationMethod, or isTrackingVoucher when
     * that is null, and the voucher flag comes from setVoucherFromOnboarding rather than from the
     * arguments.
     */
    fun trackUserCreated(user: Any?, isTrackingVoucher: Any? = null, verificationMethod: String? = null) {
        (user as? User)?.let { identifyUser(it) }
        send("sign_up", "method" to (verificationMethod ?: isTrackingVoucher), "voucher" to voucherFromOnboarding)
    }
    fun setVoucherFromOnboarding(fromOnboarding: Boolean) { voucherFromOnboarding = fromOnboarding }
    fun trackWelcomeLogIn(fromOnboarding: Boolean) = send("welcome_login", "onboarding" to fromOnboarding)
    fun trackWelcomeRegister(fromOnboarding: Boolean) = send("welcome_register", "onboarding" to fromOnboarding)
    fun trackVerifyAccountNewDevice() = send("verify_account_new_device")
    fun trackAccountNotValidated(origin: String) = send("account_not_validated", "origin" to origin)
    fun trackDisputeAccountRefusal(disputed: Boolean) = send("dispute_account_refusal", "disputed" to disputed)
    fun logRejectedAccountHelp(shown: Boolean) = send("rejected_account_help", "shown" to shown)
    fun trackAdressChosen(zipCode: String, addressLine: String) = send("address_chosen", "zip_code" to zipCode, "address" to addressLine)
    fun trackRecaptchaToken(success: Boolean) = send("recaptcha_token", "success" to success)
    fun trackBackToCalendar() = send("back_to_calendar")
    fun trackBottomKeyCompleteInformation() = send("bottom_key_complete_information")

    // search and booking
    fun trackStartSearchBooking(origin: Any?, type: String? = null) =
        send("start_search_booking", "origin" to ((origin as? Booking)?.id ?: origin), "type" to type)
    fun logSearchOpened(origin: String) = send("search_opened", "origin" to origin)
    /**
     * location is reduced to its zoneId, and the dates and other values go through send's typing,
     * so anything that is not a primitive or String arrives as its toString().
     */
    fun trackBookingSearch(location: BookingLocation?, from: Any?, to: Any?, duration: Any? = null, context: Any? = null) =
        send("search_booking", "location" to location?.zoneId, "start_date" to from, "end_date" to to, "duration" to duration, "context" to context)
    fun trackSearchBookingFail(location: BookingLocation?, from: Any?, to: Any?) =
        send("search_booking_fail", "location" to location?.zoneId, "start_date" to from, "end_date" to to)
    fun trackSearchBookingFailReason(location: BookingLocation?, from: Any?, to: Any?, context: Any?, reason: String) =
        send("search_booking_fail_reason", "location" to location?.zoneId, "start_date" to from, "end_date" to to, "context" to context, "reason" to reason)
    /**
     * The two counts stay typed ints; position, result type and car model are typed by send
     * according to their runtime class.
     */
    fun logCarResultSelected(sbfCount: Int, totalCount: Int, position: Any?, resultType: Any?, carModelCode: Any?, isSbf: Boolean) =
        send("car_result_selected", "sbf_count" to sbfCount, "total_count" to totalCount, "position" to position,
            "result_type" to resultType, "car_model" to carModelCode, "is_sbf" to isSbf)
    fun sendOnBodyworkCarModelSelected(label: String?) = send("bodywork_selected", "bodywork" to label)
    fun trackOptionsSelection(mileage: Any?, babySeat: Boolean, snowChains: Boolean) =
        send("options_selection", "mileage" to mileage, "baby_seat" to babySeat, "snow_chains" to snowChains)
    fun trackInsuranceSelected(flow: Any?, vehicle: Any?, request: Any?) = send("insurance_selected", "flow" to flow)
    fun trackBookingConfirmation(isDelivery: Boolean, vehicle: Any?, request: Any?, discountId: Any?, optionIds: Any?, insuranceId: Any?, hasInsurance: Boolean) =
        send("booking_confirmation", "delivery" to isDelivery, "discount" to discountId, "options" to optionIds, "insurance" to insuranceId, "has_insurance" to hasInsurance)
    /**
     * This group sends only the booking's booking_id under its own event name, or no properties
     * when the booking is null.
     */
    fun trackPendingBooking(booking: Booking?, vehicle: Any?, request: Any?) = send("pending_booking", *bookingProps(booking))
    fun trackBooking(booking: Booking?, vehicle: Any?, request: Any?) = send("booking", *bookingProps(booking))
    fun trackBookingConfirmed(vehicle: Any?, booking: Booking?) = send("booking_confirmed", *bookingProps(booking))
    fun trackStartBooking(booking: Booking?) = send("start_booking", *bookingProps(booking))
    fun trackCancelBooking(booking: Booking?) = send("cancel_booking", *bookingProps(booking))
    fun trackEndBooking(booking: Booking?) = send("end_booking", *bookingProps(booking))
    fun trackRentalEnded(booking: Booking?) = send("rental_ended", *bookingProps(booking))
    fun logRentalEnded(booking: Booking?) = trackRentalEnded(booking)
    fun trackModifyBooking(newPrice: Any?, parkingTime: Any?) = send("modify_booking", "price" to newPrice, "parking_time" to parkingTime)
    fun trackExtendBooking(quotation: Any?, price: Any?) = send("extend_booking", "price" to price)
    /**
     * booking_id comes first, then voucher; a null voucher code leaves the voucher key out.
     */
    fun logVoucherBooking(booking: Booking?, voucherCode: String?) = send("voucher_booking", *bookingProps(booking), "voucher" to voucherCode)
    fun trackTransferToBadge(booking: Booking?) = send("transfer_to_badge", *bookingProps(booking))
    fun trackConsultInvoice(booking: Booking?) = send("consult_invoice", *bookingProps(booking))
    fun trackDncSelectAddress(distance: Any?) = send("dnc_select_address", "distance" to distance)
    fun trackPushSuggestionAnswer(bookingId: String, accepted: Boolean) = send("push_suggestion_answer", "booking_id" to bookingId, "accepted" to accepted)
    fun trackRateBooking(rating: Any?, comment: Any?, booking: Any?) = send("rate_booking", "rating" to rating, "comment" to comment)
    fun trackReportDamage(hasDamages: Boolean) = send("report_damage", "has_damages" to hasDamages)
    /**
     * The event name is built from type, e.g. type damage gives damage_view; logSubmit and
     * logFailure use the suffixes _submit and _failure in the same way.
     */
    fun logView(booking: Booking?, type: String) = send("${type}_view", *bookingProps(booking))
    fun logSubmit(booking: Booking?, type: String) = send("${type}_submit", *bookingProps(booking))
    fun logFailure(booking: Booking?, type: String) = send("${type}_failure", *bookingProps(booking))
    /**
     * A null price difference leaves only booking_id in the event.
     */
    fun logModificationSuccess(booking: Booking?, priceDifference: Any?) = send("modify_success", *bookingProps(booking), "price_difference" to priceDifference)
    fun logExtensionSuccess(booking: Booking?, extraPrice: Any?) = send("extension_success", *bookingProps(booking), "extra_price" to extraPrice)

    // payment
    fun trackAddCreditCard(creditCard: CreditCard?) = send("add_credit_card", "brand" to creditCard?.type)
    fun logAddGooglePay() = send("add_google_pay")
    fun logAlternativePaymentAvailable(bookingId: String?) = send("alternative_payment_available", "booking_id" to bookingId)
    fun logGooglePayAvailability(bookingId: String?, isFlexCancellation: Boolean, hasPersonalCard: Boolean, vararg more: Any?) =
        send("google_pay_availability", "booking_id" to bookingId, "flex_cancellation" to isFlexCancellation, "personal_card" to hasPersonalCard)
    /**
     * Without analytics data, payment_started carries no properties.
     */
    fun logPaymentStarted(analytics: PendingBookingPaymentAnalytics?) = send("payment_started", *paymentProps(analytics))
    /**
     * logPaymentError and trackPaymentError share the payment_error name but send different keys.
     */
    fun logPaymentError(provider: Any?, meanOfPayment: Any?, error: String?) = send("payment_error", "mean_of_payment" to meanOfPayment, "error" to error)
    fun trackPaymentError(booking: Booking?, type: String) = send("payment_error", *bookingProps(booking), "type" to type)
    fun logBookingError(booking: Booking?) = send("booking_error", *bookingProps(booking))
    /**
     * reason is the StopPaymentType constant name as it is, not lowercased; the payment properties
     * follow it.
     */
    fun trackStopBookingPayment(type: StopPaymentType, analytics: PendingBookingPaymentAnalytics?) =
        send("stop_payment", "reason" to type.name, *paymentProps(analytics))
    fun trackStopPayment(type: StopPaymentType, analytics: PendingBookingPaymentAnalytics?) = trackStopBookingPayment(type, analytics)
    fun logStopPayment(type: StopPaymentType, analytics: PendingBookingPaymentAnalytics?) = trackStopBookingPayment(type, analytics)
    /**
     * profile_type is the enum constant name, promo_code holds hasPromoCode, and payment_type is
     * typed by send.
     */
    private fun paymentProps(a: PendingBookingPaymentAnalytics?): Array<Pair<String, Any?>> = if (a == null) emptyArray() else
        arrayOf("booking_id" to a.bookingId, "profile_type" to a.profileType.name, "promo_code" to a.hasPromoCode, "payment_type" to a.paymentType)
    fun trackInvoicePaymentError(analytics: Any?) = send("invoice_payment_error", "details" to analytics)
    /**
     * booking defaults to null, so callers can send 3DS events with only a type.
     */
    fun track3DSecureConfirm(booking: Booking? = null, type: String) = send("3ds_confirm", *bookingProps(booking), "type" to type)
    fun track3DSecureFail(booking: Booking? = null, type: String) = send("3ds_fail", *bookingProps(booking), "type" to type)
    fun track3DSecureCancel(booking: Booking? = null, type: String) = send("3ds_cancel", *bookingProps(booking), "type" to type)
    fun trackThreeDSCancelled(booking: Booking?, type: String) = track3DSecureCancel(booking, type)
    fun log3dsStarted(booking: Booking?, type: String) = send("3ds_started", *bookingProps(booking), "type" to type)
    /**
     * log3dsSucceeded and log3dsFailed reuse the 3ds_confirm and 3ds_fail names, while
     * log3dsStarted has a name of its own.
     */
    fun log3dsSucceeded(booking: Booking?, type: String) = track3DSecureConfirm(booking, type)
    fun log3dsFailed(booking: Booking?, type: String) = track3DSecureFail(booking, type)
    fun trackWarrantyRetrySuccess(booking: Booking?, type: String) = send("warranty_retry_success", *bookingProps(booking), "type" to type)
    fun trackWarrantyRetryError(booking: Booking?, type: String) = send("warranty_retry_error", *bookingProps(booking), "type" to type)
    fun trackRetryWarrantyFailure(booking: Booking?) = send("retry_warranty_failure", *bookingProps(booking))
    fun retryWarrantyFailure(booking: Booking?) = trackRetryWarrantyFailure(booking)
    /**
     * The event is always named subscription_error, and debug is its only property.
     */
    fun logError(debug: Boolean) = send("subscription_error", "debug" to debug)

    // help and claims
    fun trackCommonIssueSelected(context: Any?, code: Any?, isQuestion: Boolean) =
        send("common_issue_selected", "context" to context, "code" to code, "question" to isQuestion)
    /**
     * Same keys as common_issue_selected, sent under a separate event name.
     */
    fun trackBookingCommonIssueSelected(context: Any?, code: Any?, isQuestion: Boolean) =
        send("booking_common_issue_selected", "context" to context, "code" to code, "question" to isQuestion)
    fun trackLatestRentalHelp(position: Any?, context: Any?, origin: String) = send("latest_rental_help", "position" to position, "context" to context, "origin" to origin)
    fun trackInvoiceInquiry(origin: String, context: Any?) = send("invoice_inquiry", "origin" to origin, "context" to context)
    fun trackParkingRefund(origin: String, context: Any?) = send("parking_refund", "origin" to origin, "context" to context)
    fun logClaimEntry(origin: String, context: Any?) = send("claim_entry", "origin" to origin, "context" to context)
    fun logHelpContext(origin: String, context: Any?) = send("help_context", "origin" to origin, "context" to context)
    /**
     * A null origin sends start_chat with no properties.
     */
    fun trackStartChat(origin: String?) = send("start_chat", "origin" to origin)

    // car connection
    fun logCarConnected() = send("car_connected")
    /**
     * Alias sending the car_connected event.
     */
    fun onVehicleConnected() = logCarConnected()
    fun trackReconnection() = send("car_reconnection")
    fun trackReconnectSuccess() = send("car_reconnect_success")

    /**
     * Sets a user property directly on the wrapper, bypassing trackEvent, so isAnalyticsEnabled
     * does not stop it; the size is sent as text.
     */
    fun setCurrentImageCacheSize(size: Any) = firebaseAmplitudeWrapper.setUserProperty("image_cache_size", size.toString())
}

package com.briraren.app.core.net

import android.content.Context
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.ErrorResponse
import com.briraren.app.core.util.awaitObservable
import com.virtuo.customer.R
import io.reactivex.Observable
import okhttp3.Response
import java.io.IOException

/**
 * The "normalized" Exception used in the app for failed API requests.
 */
class APIException(
    message: String?, exception: Throwable?,
    @JvmField val httpCode: Int?, @JvmField val errorBody: ErrorResponse?, url: String?,
    response: Response?, kind: Kind
) : IOException(message, exception) {

    /**
     * Extra data for the exception we get from the server.
     */
    @JvmField
    val errorCode: String? = errorBody?.code
    /**
     * Both this and errorCode are null without an errorBody, which leaves isRequestBlocked,
     * isDeviceNotRegistered and isDeviceNotFound false.
     */
    @JvmField
    val errorMessage: String? = errorBody?.message

    /**
     * Defines if it's a network error or not
     * @see APIException.Kind
     */
    @JvmField
    val isNetworkError: Boolean = kind == Kind.NETWORK
    @JvmField
    val isBusinessError: Boolean = kind == Kind.BUSINESS
    /**
     * This compares the exception message passed to the constructor, not errorMessage from the
     * body.
     */
    @JvmField
    val isHttp499Error: Boolean = httpCode == 499 && message != "bad-password"
    /** The server asks for the user's password before doing the request. */
    val isPasswordNeeded: Boolean get() = isHttp499Error
    /** A refusal the server meant (a client error), as opposed to a failure worth reporting. */
    val isExpected: Boolean get() = isClientError
    /**
     * Needs both the 403 status and the matching body code; either alone gives false.
     */
    @JvmField
    val isRequestBlocked: Boolean = httpCode == 403 && errorCode == REQUEST_BLOCKED
    /**
     * The device flags check only the body code, whatever the HTTP status.
     */
    @JvmField
    val isDeviceNotRegistered: Boolean = errorCode == DEVICE_NOT_REGISTERED
    @JvmField
    val isDeviceNotFound: Boolean = errorCode == DEVICE_NOT_FOUND

    /** The error code of the body, under the name most callers use. */
    val code: String? get() = errorCode
    val errorResponse: ErrorResponse? get() = errorBody
    val errorData: Map<String, String>? get() = errorBody?.error_data
    /** An error answered by the API (not a network or unexpected failure). */
    val isApiError: Boolean get() = isBusinessError
    val isClientError: Boolean get() = httpCode != null && httpCode in 400..499
    val isBlockedError: Boolean get() = errorCode == USER_BLOCKED
    val blockedUser: Boolean get() = isBlockedError
    /** Worth sending again later: no answer, or a server failure. */
    val isRetryable: Boolean get() = isNetworkError || (httpCode != null && httpCode >= 500)
    val isUnrecoverable: Boolean get() = isClientError && !isHttp499Error
    /** The server refused the change: the values sent must be rolled back. */
    val isResetRequired: Boolean get() = isClientError && !isHttp499Error
    /** The session is no longer valid. */
    val isLoggedOut: Boolean get() = httpCode == 401
    /** Already shown to the user by the network layer (blocked request, session ended, new device). */
    val isHandled: Boolean get() = isRequestBlocked || isLoggedOut || isHttp499Error

    /**
     * UNEXPECTED sets neither isNetworkError nor isBusinessError.
     */
    enum class Kind {
        NETWORK,
        BUSINESS /*Business error*/,
        UNEXPECTED /*Any other error*/
    }

    companion object {
        const val DRIVER_LICENSE_REQUIRED = "driver-license-required"
        const val CARD_DECLINED = "card_declined"
        const val ACCOUNT_HAS_UNPAID = "account-has-unpaid"
        const val BOOKING_MODIFICATION_NOT_ALLOWED = "booking-modification-not-allowed"
        const val CHALLENGE_REQUIRED = "challenge-required"
        const val VOUCHER_INVALID_STATUS = "voucher-invalid-status"
        const val VOUCHER_OUT_OF_DATE = "voucher-out-of-date"
        const val VOUCHER_WRONG_USER_EMAIL = "voucher-wrong-user-email"
        const val VOUCHER_NOT_FOUND = "voucher-not-found"
        const val VOUCHER_ACCOUNT_REFUSED = "voucher-account-refused"
        const val VOUCHER_UNPAID_INVOICE = "voucher-unpaid-invoice"
        const val VOUCHER_CAR_RESTRICTION = "voucher-car-restriction"
        const val VOUCHER_UK_CAR_RESTRICTION = "voucher-uk-car-restriction"
        const val WRONG_PAYMENT_PROVIDER = "wrong-payment-provider"
        const val DEVICE_NOT_REGISTERED = "device-not-registered"
        const val DEVICE_NOT_FOUND = "device-not-found"
        const val BAD_CODICE_FISCALE_FORMAT = "bad-codice-fiscale-format"
        const val BAD_FISCAL_CODE_FORMAT = "bad-fiscal-code-format"
        const val DO_NOT_HONOR = "do_not_honor"
        const val REQUEST_BLOCKED = "request-blocked"
        const val BOOKING_REQUEST_OUTDATED = "booking-request-outdated"
        const val INVALID_DEVICE = "invalid-device"
        const val INVALID_DEVICE_CODE = INVALID_DEVICE
        const val RESET_DEVICE_CODE = "reset-device"
        const val DEVICE_TOKEN_ALREADY_AUTHENTICATED = "device-token-already-authenticated"
        const val YOUNG_DRIVER_FORBIDDEN_SPAIN = "young-driver-forbidden-spain"
        const val SEARCH_SNAPSHOT_EXPIRED = "search-snapshot-expired"
        const val USER_BLOCKED = "user-blocked"
        const val ERROR_CODE_TOKEN = CHALLENGE_REQUIRED
        const val NEW_DEVICE_CODE = CHALLENGE_REQUIRED
        const val CODE_TOKEN = CHALLENGE_REQUIRED
        const val CODE_ACCOUNT_ASSOCIATION = "google-account-association-required"
        const val CODE_PHONE_NUMBER = "phone-number-required"
        const val INIT_REFRESH_ERROR_CODE = "init-refresh-required"
        const val SLOT_TAKEN_CODE = "no-vehicle-available"
        const val CODE_BOOKING_NOT_FOUND = "booking-not-found"

        /**
         * Returns an [APIException] with the network error message, using the [context].
         */
        fun createNetworkException(context: Context?, e: Exception?, code: Int?): APIException {
            // A null context gives a null message; with no errorBody, only the network and HTTP
            // code fields carry information.
            return APIException(
                context?.getString(R.string.network_error),
                e, code, null, null, null, Kind.NETWORK
            )
        }

        /**
         * Checks if we need to retry the current request when we have a specific failure.
         *
         * If returns `true` it means that we need to retry, else `false`
         * is returned.
         */
        suspend fun retryWhenDeviceNoRegistered(
            carConnectorFactory: CarConnectorFactory,
            deviceManager: DeviceManager,
            e: Throwable
        ): Boolean {
            // Any other throwable is never retried.
            if (e !is APIException) return false
            if (e.isDeviceNotRegistered) {
                // A missing "provider" extra or an unknown provider code gives up without
                // retrying.
                val providerCode = e.errorBody?.extras?.get("provider") ?: return false
                val keyProvider = KeyProvider.fromName(providerCode) ?: return false
                // calling the API to register the device
                var observable: Observable<Unit?> = carConnectorFactory.registerDevice(keyProvider, "", false)
                    .map<Unit?> { Unit }
                /**
                 * Call the API, waiting until it is finished before retrying the
                 * previous request
                 */
                awaitObservable(observable)
                return true
            }
            // A single errorCode can't equal both device codes, so at most one branch runs.
            if (e.isDeviceNotFound) {
                // Reset the device, then retry the request
                deviceManager.reset()
                return true
            }
            return false
        }

        /**
         * The [APIException] of [throwable]: itself (or its APIException cause) when it is one, a
         * network exception for connectivity failures, else an unexpected one.
         */
        fun fromThrowable(context: Context?, throwable: Throwable, httpCode: Int?): APIException =
            throwable.findApiException()
                ?: if (com.briraren.app.core.util.isNetworkError(throwable)) createNetworkException(context, throwable as? Exception ?: Exception(throwable), httpCode)
                else createUnexpectedException(context, throwable)

        /**
         * Returns an [APIException] with the unexpected error message, using the [context].
         */
        fun createUnexpectedException(context: Context?, exception: Throwable): APIException {
            // With a null httpCode and errorBody, every HTTP and body-derived flag is false.
            return APIException(
                context?.getString(R.string.unexpected_error),
                exception, null, null, null, null, Kind.UNEXPECTED
            )
        }
    }
}

/** The APIException that this error is, or that caused it; null when there is none. */
fun Throwable?.toAPIException(): APIException? {
    var current: Throwable? = this
    while (current != null) {
        if (current is APIException) return current
        if (current.cause === current) break
        current = current.cause
    }
    return null
}

fun Throwable?.asApiException(): APIException? = toAPIException()
fun Throwable?.toApiException(): APIException? = toAPIException()
fun Throwable?.asAPIException(): APIException? = toAPIException()
fun Throwable?.asApiError(): APIException? = toAPIException()
fun Throwable?.asExceptionErrorOrNull(): APIException? = toAPIException()
fun Throwable?.findAPIException(): APIException? = toAPIException()
fun Throwable?.findApiException(): APIException? = toAPIException()
fun find(error: Throwable?): APIException? = error.toAPIException()

/** The IOException that this error is, or that caused it; null when there is none. */
fun Throwable?.toIOException(): IOException? {
    var current: Throwable? = this
    while (current != null) {
        if (current is IOException) return current
        if (current.cause === current) break
        current = current.cause
    }
    return null
}

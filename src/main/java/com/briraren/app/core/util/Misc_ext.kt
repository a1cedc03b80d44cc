package com.briraren.app.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Patterns
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.toAPIException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

/** Billable rental days between two dates (whole days, plus half a day up to 12 extra hours). */
fun rentalDaysBetween(start: DateTime, end: DateTime): Float = computeBillableDays(start, end)
fun durationBetween(start: DateTime, end: DateTime): Float = computeBillableDays(start, end)
fun rentalDurationDays(start: DateTime, end: DateTime): Float = computeBillableDays(start, end)
fun getDurationInDays(start: DateTime, end: DateTime): Float = computeBillableDays(start, end)
fun getNumberOfRentalDays(start: DateTime, end: DateTime): Float = computeBillableDays(start, end)

fun DateTime.isSameDay(other: DateTime): Boolean = toLocalDate() == other.toLocalDate()

fun DateTime.toLocalDate(): LocalDate = LocalDate(millis, zone)

/** "12 Mar - 15 Mar" style range of two dates. */
fun formatDateRange(start: DateTime, end: DateTime): String =
    "${start.toString("dd MMM", Locale.getDefault())} - ${end.toString("dd MMM", Locale.getDefault())}"

val emailPattern: Pattern = Patterns.EMAIL_ADDRESS

/** The country of the SIM or network, else of the device's locale. */
fun Context.defaultCountryCode(): String = getSimOrNetworkCountry()?.takeIf { it.isNotBlank() }?.uppercase() ?: Locale.getDefault().country

/** The user's country, else the country where the device is, else the device's default. */
fun User?.resolveCountryCode(geolocationManager: GeolocationManager?, context: Context?): String =
    this?.country?.takeIf { it.isNotBlank() } ?: context?.defaultCountryCode() ?: Locale.getDefault().country

@Suppress("DEPRECATION")
fun Context.contextVibrator(): Vibrator =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    else getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

fun Context.getVibrator(): Vibrator = contextVibrator()

/** Opens the e-mail app to write to the customer service, signed with the user's address. */
fun sendEmail(context: Context?, user: User?) {
    context ?: return
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
        putExtra(Intent.EXTRA_SUBJECT, context.getString(com.virtuo.customer.R.string.app_name))
        user?.email?.let { putExtra(Intent.EXTRA_TEXT, "\n\n$it") }
    }
    try {
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        CrashlyticsUtil.recordException(e)
    }
}

/** An error not worth reporting: a cancellation or a network failure. */
fun Throwable?.isIgnorable(): Boolean = isCancellation() || isNetworkError()

/** An error that may go away when the request is sent again later. */
fun isTransientError(throwable: Throwable?): Boolean =
    throwable.isNetworkError() || throwable is IOException && throwable.toAPIException() == null ||
        (throwable.toAPIException()?.isRetryable == true)

fun Throwable?.isOfType(type: Class<*>): Boolean = hasCause(type)

/** Runs [block] in [scope]; [onSuccess] gets its result, [onError] any error it throws. */
fun <T> launchSafely(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> T,
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = { CrashlyticsUtil.recordException(it) },
): Job = scope.launchCatching({ onSuccess(block()) }, onError)

fun CoroutineScope.launchWithHandlers(block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit): Job =
    launchCatching(block, onError)

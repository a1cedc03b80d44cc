/*
 * Builds the calendar fragment with its argument bundle and decides how the booking-extension flow
 * opens. CalendarMode variants travel in that bundle as Parcelables. newInstance packs the mode,
 * the deep-link flag and any dates, and the create and modify helpers delegate to it.
 * openInstanceForExtension checks a feature flag from a Koin scope. When the flag is on, it
 * fetches the server's maximum extension date, shows an error banner if the booking already ends
 * at or after it, and otherwise opens the calendar limited to that date; when it is off, it opens
 * the legacy extension mode directly.
 */
package com.briraren.app.ui.presentation.screens.calendar

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * Bundle keys under which newInstance stores the fragment arguments; the start and end date keys
 * are absent when those dates are null.
 */
private const val PARAM_CALENDAR_MODE = "param_calendar_mode"
private const val PARAM_FROM_DEEP_LINK = "param_from_deep_link"
private const val PARAM_START_DATE = "param_start_date"
private const val PARAM_END_DATE = "param_end_date"

object CalendarNavigation {

    sealed class CalendarMode : Parcelable {
        @Parcelize
        object CreateBooking : CalendarMode()
        sealed class ExtendBooking : CalendarMode()
        @Parcelize
        object ExtendBookingLegacy : ExtendBooking()
        data class ExtendBookingWithMaxDate(val maxEndDate: DateTime) : ExtendBooking(), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Only maxEndDate is written, so createFromParcel reads exactly one serializable
                // value back; if fields are added, both sides must keep the same order.
                out.writeSerializable(maxEndDate)
            }

            /**
             * Suppresses the deprecation warning on the untyped readSerializable call.
             */
            @Suppress("DEPRECATION")
            companion object CREATOR : Parcelable.Creator<ExtendBookingWithMaxDate> {
                override fun createFromParcel(input: Parcel) = ExtendBookingWithMaxDate(input.readSerializable() as DateTime)
                override fun newArray(size: Int): Array<ExtendBookingWithMaxDate?> = arrayOfNulls(size)
            }
        }
        data class ModifyBooking(val bookingId: String) : CalendarMode(), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(bookingId)
            }

            @Suppress("DEPRECATION")
            companion object CREATOR : Parcelable.Creator<ModifyBooking> {
                /**
                 * bookingId is non-null when written, so readString returns it; the !! only throws
                 * on a parcel that writeToParcel did not produce.
                 */
                override fun createFromParcel(input: Parcel) = ModifyBooking(input.readString()!!)
                override fun newArray(size: Int): Array<ModifyBooking?> = arrayOfNulls(size)
            }
        }
    }

    @JvmStatic
    fun newInstance(startDate: DateTime?, endDate: DateTime?, mode: CalendarMode, fromDeepLink: Boolean): CalendarRevampFragment =
        CalendarRevampFragment().apply {
            // The mode goes in as a Parcelable because every CalendarMode implements Parcelable.
            val bundle = bundleOf(
                PARAM_CALENDAR_MODE to mode,
                PARAM_FROM_DEEP_LINK to fromDeepLink,
            ).apply {
                // A null date leaves its key out instead of storing null; createBookingFragment
                // passes both dates as null, so its bundle holds only the mode and the flag.
                startDate?.let { putSerializable(PARAM_START_DATE, it) }
                endDate?.let { putSerializable(PARAM_END_DATE, it) }
            }
            arguments = bundle
        }

    /**
     * Opens in ModifyBooking mode for the given booking id, with both dates preset and
     * fromDeepLink false.
     */
    @JvmStatic
    fun createModifyBookingFragment(
        activity: Activity?,
        startDate: DateTime,
        endDate: DateTime,
        bookingId: String,
    ): CalendarRevampFragment = newInstance(startDate, endDate, CalendarMode.ModifyBooking(bookingId), false)

    /**
     * Opens in CreateBooking mode with no preset dates.
     */
    @JvmStatic
    fun createBookingFragment(activity: Activity): CalendarRevampFragment = newInstance(null, null, CalendarMode.CreateBooking, false)

    fun openInstanceForExtension(activity: Activity, booking: Booking?) {
        // A null booking, or an activity that is not a ContainerActivity, ends the call without
        // opening anything.
        booking ?: return
        if (activity !is ContainerActivity) return
        // Dependencies come from the Koin scope with id environmentScope, which is created if it
        // does not exist yet.
        activity.getKoin().getOrCreateScope("environmentScope", named("Environment")).let { environmentScope ->
            val featureManager = environmentScope.get<FeatureManager>()
            if (featureManager.isEnabled(Feature.ExtendWithMaxDate)) {
                val extendBookingService = environmentScope.get<RestServiceProvider>().getService(BookingService::class.java)
                val locations = environmentScope.get<Locations>()
                // Runs in the activity's lifecycleScope, so the request is cancelled when the
                // activity is destroyed; Dispatchers.Main keeps the UI calls on the main thread.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.setLoading(true)
                    try {
                        // The server's maximum extension date, shifted to the agglomeration of the booking's parking
                        val maxEndDate = DateUtil.toAgglomerationTime(
                            extendBookingService!!.getExtensionMaxDate(booking.id).maxEndDate,
                            locations.findAgglomerationByParkingId(booking.parkingId)
                        )
                        // Loading is cleared before both the banner and the navigation, and again
                        // in the catch, so it stays shown on neither path.
                        activity.setLoading(false)
                        // The booking must end strictly before the limit: an end of 18:00 against
                        // a maximum of 18:00 gives isBefore false, which shows the banner.
                        if (!booking.endDate.isBefore(maxEndDate)) {
                            activity.showBanner(
                                true,
                                activity.getString(R.string.extend_booking_other_rental_starting_error),
                                PhoenixBannerType.ERROR,
                            )
                            return@launch
                        }
                        activity.openFragment(
                            newInstance(booking.startDate, booking.endDate, CalendarMode.ExtendBookingWithMaxDate(maxEndDate), false),
                            addToBackstack = true,
                            forceAnimation = false,
                            needResult = true,
                            null
                        )
                    } catch (throwable: Throwable) {
                        activity.setLoading(false)
                        // Only throwables that findApiException maps are shown to the user; any
                        // other failure just clears the loading state.
                        findApiException(throwable)?.let { activity.handleApiException(it) }
                    }
                }
            } else {
                // With the flag off there is no network call, and the legacy mode carries no
                // maximum date.
                activity.openFragment(
                    newInstance(booking.startDate, booking.endDate, CalendarMode.ExtendBookingLegacy, false),
                    addToBackstack = true,
                    forceAnimation = false,
                    needResult = true,
                    null
                )
            }
        }
    }
}

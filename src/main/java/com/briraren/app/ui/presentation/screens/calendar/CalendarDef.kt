/*
 * Declares the contracts that link a calendar screen's view, presenter and data provider. The
 * presenter receives date picks, search results, quotations and errors, and pushes state to the
 * view through IView. IDataProvider holds the selected dates, delivery details, search profile and
 * agglomeration. The presenter and the provider each declare an adjustDateForAgglomeration, and
 * only the provider's version accepts a null date.
 */
package com.briraren.app.ui.presentation.screens.calendar

import android.app.Activity

import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SearchResult
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import org.joda.time.DateTime
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment.CalendarMode
import androidx.annotation.StringRes
import android.os.Bundle

interface CalendarDef {

    interface IView : Base.IView {
        fun hideProgress()
        fun setRefreshing(refreshing: Boolean)
        fun onDestroyView()
        fun setAgglomeration( fromParking: Boolean, agglomeration: Agglomeration? )
        fun setToolbarTitle(@StringRes title: Int, startButtonVisible: Boolean)
        fun refreshCalendar()
        fun setBlocked(blocked: Boolean)
    }

    interface IPresenter : JetpackPresenter {
        /**
         * Java callers see this getter as requireActivity() and not getActivity(), and the
         * suppression lets the JvmName annotation stand on an interface property.
         */
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireActivity")
        val activity: Activity?
        fun reset()
        fun onDateSelected(date: DateTime)
        fun onStartDateChanged(date: DateTime)
        fun onEndDateChanged(date: DateTime)
        fun isDeliveryAllowed(): Boolean
        fun onError(error: Throwable)
        fun onBookingIdChanged(bookingId: String?)
        fun onBackClicked()
        /**
         * Receives the outcome of one search for a location and date span: the matching
         * availabilities, plus the nearest alternative locations and the nearest alternative
         * dates.
         */
        fun onSearchResults(
            location: BookingLocation,
            start: DateTime,
            stop: DateTime,
            availabilities: List<SearchResult.Result>,
            nearestLocations: List<SearchResult.NearestLocations>,
            nearestDates: List<SearchResult.NearestDates>
        )

        fun onQuotationLoaded(quotation: BookingQuotationResult)
        /**
         * The range arrives as DateTime values, while the end time, price override and options
         * come as nullable strings.
         */
        fun submitBooking(
            location: BookingLocation,
            startDate: DateTime,
            stop: DateTime,
            endDateTime: String?,
            priceOverride: String?, options: String?
        )

        /**
         * Redeclares the JetpackPresenter start callback so that it belongs to this contract.
         */
        override fun onStart()
        val calendarMode: CalendarMode
        val deliveryHour: Init.DeliveryHour?
        var endDate: DateTime?
        val items: List<Any>
        val maxDate: DateTime?
        val minDate: DateTime?
        val selectedDate: DateTime?
        var startDate: DateTime?
        fun adjustDateForAgglomeration(time: DateTime, agglomeration: Agglomeration?): DateTime
        val analyticsBundle: Bundle?
        val analyticsScreenName: String?
        val isReady: Boolean
        fun isZallaRaFlow(): Boolean
        val selectedEndHour: DateTime?
        val selectedStartDate: DateTime?
    }

    interface IDataProvider : Base.IDataProvider {
        fun isDeliveryAvailable(): Boolean
        fun clearDates()
        fun updateDates(startDate: DateTime, stopDate: DateTime)
        fun isExtension(): Boolean
        fun getDeliveryAddress(): DeliveryAddress?
        fun getDeliveryZone(): Init.DeliveryZone?
        fun setDateRange(startDate: DateTime, endDate: DateTime)
        fun applyDates(startDate: DateTime, endDate: DateTime)
        fun refreshAvailability()
        fun setDepartureDate(time: DateTime)
        fun setTimeRange(startTime: DateTime?, endTime: DateTime?)
        fun getSearchProfile(): SearchProfileType
        fun isReturnRequired(): Boolean
        fun getDefaultSearchProfile(): SearchProfileType
        /**
         * Takes a nullable profile, so implementations must map null to some index.
         */
        fun getProfileIndex(searchProfile: SearchProfileType?): Int
        fun getAgglomeration(): Agglomeration?
        fun adjustDateForAgglomeration(date: DateTime?, agglomeration: Agglomeration?): DateTime
    }
}

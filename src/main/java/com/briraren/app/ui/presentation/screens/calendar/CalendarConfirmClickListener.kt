/*
 * Handles taps on the calendar screen's close and confirm buttons. Closing sends a back press to
 * the presenter's activity. Confirming reads the chosen dates from CalendarRevampPresenter, logs
 * analytics for the calendar mode, and refuses over-long ranges and unchanged extensions. It then
 * passes the dates to CalendarRevampDataProvider: an extension either updates the dates or
 * requests a quotation, a modification updates the dates and posts a ModifyBookingEvent, and a
 * creation stores search dates before moving on.
 */
package com.briraren.app.ui.presentation.screens.calendar

import android.view.View
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.Feature
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.shortrentalwarning.ShortRentalWarningFragment
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * The presenter is cast to CalendarRevampPresenter whenever action is non-zero, so the proxy must
 * hold one in that case.
 */
class CalendarConfirmClickListener(
    private val proxy: CalendarRevampViewProxy,
    // 0 closes the calendar, any other value confirms the selected dates
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (proxy.presenter as BasePresenter<*, *>).activity!!.onBackPressed()
            else -> {
                val presenter = proxy.presenter as CalendarRevampPresenter

                val startDate = presenter.startDate
                // Confirm does nothing until both dates are set, and also while a quotation from
                // an earlier tap is running, because isSearching is set before that quotation
                // starts.
                if (startDate != null && presenter.endDate != null && !presenter.isSearching) {
                    val endDate = presenter.endDate
                    if (endDate != null && startDate != null) {

                        val calendarMode = presenter.calendarMode

                        // Extensions log only their own event. Other modes log a select-date event
                        // with the time spent in the calendar and both dates as yyyy-MM-dd.
                        if (calendarMode !is CalendarNavigation.CalendarMode.ExtendBooking) {
                            with(presenter.analytics) {
                                val selectDateEvent =
                                    AnalyticsEvent.createSelectDateEvent(
                                        null,
                                        null,
                                        null,
                                        calendarMode is CalendarNavigation.CalendarMode.ModifyBooking
                                    )
                                // The first event is built with nulls only to get its name, which
                                // is the key for the stored start timestamp.
                                val selectDateEventStart =
                                    eventTimestamps[selectDateEvent.eventName]
                                // Milliseconds are truncated to whole seconds, so a start stamped
                                // 95,400 ms ago gives 95. With no stored start the value stays
                                // null.
                                val calendarUseTime =
                                    selectDateEventStart?.let {
                                        (System.currentTimeMillis() - it) / 1000
                                    }
                                trackEvent(
                                    AnalyticsEvent.createSelectDateEvent(
                                        calendarUseTime,
                                        startDate.toString("yyyy-MM-dd"),
                                        endDate.toString("yyyy-MM-dd"),
                                        calendarMode is CalendarNavigation.CalendarMode.ModifyBooking
                                    )
                                )
                            }
                        } else {
                            with(presenter.analytics) {
                                trackEvent(AnalyticsEvent("booking_detail_confirm_new_return_date"))
                            }
                        }
                        if (calendarMode is CalendarNavigation.CalendarMode.CreateBooking) {
                            with(presenter.analytics) {
                                trackEvent(AnalyticsEvent("select_date"))
                            }
                        }

                        // Analytics are sent before this check, so rejected ranges are still
                        // tracked.
                        if (presenter.isDurationTooLong(startDate, endDate)) {
                            return
                        }
                        // An extension whose end equals the current return date changes nothing,
                        // so it is refused with a banner.
                        if (calendarMode is CalendarNavigation.CalendarMode.ExtendBooking && endDate == presenter.returnDate) {
                            presenter.showErrorBannerFromResource(R.string.booking_extension_error)
                            return
                        }

                        val provider = presenter.dataProvider as CalendarRevampDataProvider

                        if (calendarMode is CalendarNavigation.CalendarMode.ExtendBooking) {
                            // With the flag on, an extension just updates the dates and leaves.
                            // Otherwise it requests a quotation for the active booking.
                            if (presenter.featureManager.isEnabled(Feature.BookingModificationRevamp)) {
                                provider.updateBookingDates(startDate, endDate)
                                presenter.activity?.onBackPressed()
                            } else {
                                presenter.setNavigationVisible(true)
                                // This blocks further confirms through the check above while the
                                // quotation runs.
                                presenter.isSearching = true
                                // The end date is moved into the agglomeration's zone, and the
                                // current time is used if that conversion returns null. The
                                // quotation runs on the main dispatcher in the presenter's scope.
                                provider.bookings.findActiveBooking()?.also { booking ->
                                    val endDateCalendar = DateUtil.atAgglomerationZone(endDate, provider.agglomeration) ?: DateTime()
                                    (provider.presenter as CalendarRevampPresenter).coroutineScope.launch(Dispatchers.Main) {
                                        provider.quotationBooking(booking, endDateCalendar)
                                    }
                                }
                            }
                        } else if (calendarMode is CalendarNavigation.CalendarMode.ModifyBooking) {
                            provider.updateBookingDates(startDate, endDate)
                            // This tells subscribers on the shared bus that the booking dates
                            // changed before the screen closes.
                            presenter.rxBus.subject.onNext(ModifyBookingEvent())
                            presenter.activity?.onBackPressed()
                        } else if (calendarMode is CalendarNavigation.CalendarMode.CreateBooking) {
                            provider.updateSearchDates(startDate, endDate)
                            // The whole range is counted in minutes. For example, 10:00 to 13:00
                            // is 180 and shows the short-rental warning, while 10:00 to 13:01 is
                            // 181 and goes on to the next screen.
                            if (Period(startDate, endDate, PeriodType.minutes()).minutes <= 180) {
                                presenter.addFragment(ShortRentalWarningFragment(), false)
                            } else {
                                presenter.navigateAfterDates()
                            }
                        }
                    }
                }
            }
        }
    }
}

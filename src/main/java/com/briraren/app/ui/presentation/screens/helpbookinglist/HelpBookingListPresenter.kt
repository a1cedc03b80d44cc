/*
 * Drives the help centre list of past bookings. On creation it shows navigation and asks the data
 * provider to refresh paid bookings. When bookings arrive, it turns them into list items and
 * submits them to the view proxy's adapter, adding a trailing load-more entry if asked. The view
 * proxy forwards row callbacks here: titles come from dates converted to the booking's location,
 * location lookups go through the provider's locations, and booking clicks log analytics and open
 * the detail screen.
 */
package com.briraren.app.ui.presentation.screens.helpbookinglist

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterBookingItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterLoadMore
import com.briraren.app.ui.presentation.screens.helpbookingdetail.HelpBookingDetailFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Help Center All Latest Rentals")
class HelpBookingListPresenter(provider: HelpBookingListDataProvider, view: HelpBookingListViewProxy, override val coroutineScope: LifecycleCoroutineScope
) : BasePresenter<HelpBookingListDef.IDataProvider, HelpBookingListDef.IView>(provider, view),
    HelpBookingListDef.IPresenter {

    // Resolved from the environment Koin scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Because of lazy, the scope is looked up or created only on the first booking click.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }


    init {
        // Navigation stays visible until showBookings hides it.
        setNavigationVisible(true)
        provider.refreshPaidBookings()
    }

    fun getCoroutineScopeOrNull(): CoroutineScope? {
        return coroutineScope
    }

    override fun onRefresh() {
        // No action on this screen
    }

    fun onBookingsLoaded(pastBookings: ArrayList<Booking>, showLoadMore: Boolean) = showBookings(pastBookings, showLoadMore)

    fun showBookings(pastBookings: ArrayList<Booking>, showLoadMore: Boolean) {
        setNavigationVisible(false)
        val items = ArrayList<HelpCenterListItem>()
        // The flag is false only for the last booking, so three bookings get true, true, false.
        pastBookings.forEachIndexed { index, booking ->
            items.add(HelpCenterBookingItem(booking, index, index != pastBookings.size - 1))
        }

        if (showLoadMore) {
            items.add(HelpCenterLoadMore)
        }
        (view as HelpBookingListViewProxy).adapter.submitItems(items)
    }

    /**
     * If no parking matches the id, this returns an empty string rather than null, and so does the
     * next line.
     */
    override fun getLocalizedLabel(locationId: String): String = (dataProvider as HelpBookingListDataProvider).locations.findParkingById(locationId)?.name ?: ""
    override fun getLocalizedText(locationId: String): String = (dataProvider as HelpBookingListDataProvider).locations.findParkingById(locationId)?.thumbImageUrl ?: ""

    override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
        // Load-more and any other item types are ignored here.
        if (helpCenterListItem is HelpCenterBookingItem) {
            val item = helpCenterListItem
            analyticsManager.trackLatestRentalHelp(item.position, Init.QuestionContextType.BOOKING.context, "list")
            addFragment(HelpBookingDetailFragment.newInstance(item.booking), false)
        }
    }

    override fun onSearchClick() {
        // No action on this screen
    }

    /**
     * Contact support only triggers another refresh of paid bookings.
     */
    override fun onContactSupport() {
        (dataProvider as HelpBookingListDataProvider).refreshPaidBookings()
    }

    override fun getBookingTitle(booking: Booking): String {
        CrashlyticsUtil.log("bookingId=" + booking.id)
        val provider = dataProvider as HelpBookingListDataProvider
        val start = provider.getDateTimeToLocation(booking.getLocationId(), booking.startDate)
        // An ended booking with a recorded return uses its return time; in every other case the
        // scheduled end date is used.
        val end = if (booking.status == Booking.Status.ENDED && booking.getReturnedAt() != null) {
            provider.getDateTimeToLocation(booking.getLocationId(), booking.getReturnedAt())
        } else {
            provider.getDateTimeToLocation(booking.getLocationId(), booking.endDate)
        }
        // Null formatted dates are dropped, so if only one date formats, it appears alone without
        // the bullet separator.
        val period = listOfNotNull(DateUtil.formatShortDate(start), DateUtil.formatShortDate(end)).joinToString(" \u2022 ")
        return period
    }
}

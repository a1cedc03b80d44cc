package com.briraren.app.ui.presentation.dataprovider

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.IBookingHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Base class for data provider of fragment that can be used in booking flow with header
 * @param P IBookingHeaderPresenter the presenter that uses this data provider
 */
abstract class BaseBookingFlowHeaderDataProvider<P> : BaseDataProvider<P>(),
	IBookingHeaderDataProvider where P : IBookingHeaderPresenter, P : Base.IPresenter {

    //region -- Properties --
    /**
     * Bookings, from the user scope
     */
    val bookings by lazy<Bookings> {
        // Resolved on first access and then reused for the life of this provider.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    /**
     * SearchManager, from the environment scope
     */
    @get:JvmName("searchManagerLazy")
    val searchManager by lazy<SearchManager> {
        // Taken from the environment scope, not the user scope, like locations below.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    /**
     * Locations, from the environment scope
     */
    @get:JvmName("locationsLazy")
    private val locations by lazy<Locations> {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    //endregion

    fun getBookingLocation(): BookingLocation? = when (getSearchManager().currentStep) {
        // While confirming a booking, the data comes from the current booking. At any other step it
        // comes from the current search.
        SearchManager.Step.CONFIRM_BOOKING -> bookings.currentBooking?.let { BookingUtil.getBookingLocation(it, getLocations()) }
        else -> when (val location = getSearchManager().searchLocation) {
            is SearchManager.SearchLocation.SelectedStation -> BookingLocation.Station(location.parking)
            is SearchManager.SearchLocation.SelectedAddress -> BookingLocation.Delivery(location.deliveryId.orEmpty(), location.address)
            null -> null
        }
    }

    /**
     * Locations
     */
    protected fun getLocations() = locations

    /**
     * The currency follows the same step rule. Either source may be null, and then a null currency
     * is passed to formatPrice.
     */
    fun formatPrice(price: Int) = PriceUtil.formatCurrency(price, when (getSearchManager().currentStep) {
        SearchManager.Step.CONFIRM_BOOKING -> bookings.currentBooking?.currency
        else -> getSearchManager().selectedVehicle?.result?.currency
    })

    /**
     * SearchManager
     */
    protected fun getSearchManager() = searchManager

    /** The total price of the rental (in cents): the current booking's, or the selected search result's. */
    fun getDuration(): Int = when (getSearchManager().currentStep) {
        // Falls back to 0 when there is no current booking or selected result.
        SearchManager.Step.CONFIRM_BOOKING -> bookings.currentBooking?.totalPrice ?: 0
        else -> getSearchManager().selectedVehicle?.result?.price?.total ?: 0
    }
}

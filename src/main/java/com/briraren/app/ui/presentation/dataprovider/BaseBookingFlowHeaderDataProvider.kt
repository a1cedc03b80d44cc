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
import org.koin.core.Koin
import org.koin.core.qualifier.QualifierKt

/**
 * Base class for data provider of fragment that can be used in booking flow with header
 * @param P IBookingHeaderPresenter the presenter that uses this data provider
 */
abstract class BaseBookingFlowHeaderDataProvider<in P> : BaseDataProvider<P>(),
	IBookingHeaderDataProvider where P : IBookingHeaderPresenter, P : Base.IPresenter {

    //region -- Properties --
    /**
     * Bookings, from the user scope
     */
    private val bookings by lazy<Bookings> {
        // Resolved on first access and then reused for the life of this provider.
        Koin.b(getKoin(), "userScope", QualifierKt.a("User")).b(null, Bookings::class, null)
    }

    /**
     * SearchManager, from the environment scope
     */
    private val searchManager by lazy<SearchManager> {
        // Taken from the environment scope, not the user scope, like locations below.
        Koin.b(getKoin(), "environmentScope", QualifierKt.a("Environment")).b(null, SearchManager::class, null)
    }

    /**
     * Locations, from the environment scope
     */
    private val locations by lazy<Locations> {
        Koin.b(getKoin(), "environmentScope", QualifierKt.a("Environment")).b(null, Locations::class, null)
    }
    //endregion

    fun getBookingLocation(): BookingLocation? = when (getSearchManager().currentStep) {
        // While confirming a booking, the data comes from the main booking. At any other step it
        // comes from the current search.
        SearchManager.Step.CONFIRM_BOOKING -> BookingUtil.getBookingLocation(bookings.getMainBooking(), getLocations())
        else -> {
            val manager = getSearchManager()
            manager.toBookingLocation(manager.getDepartureLocation())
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
    fun formatPrice(price: Int) = PriceUtil.formatPrice(price, when (getSearchManager().currentStep) {
        SearchManager.Step.CONFIRM_BOOKING -> bookings.getMainBooking()?.getCurrency()
        else -> getSearchManager().vehicleResult?.getResult()?.getCurrency()
    })

    /**
     * SearchManager
     */
    protected fun getSearchManager() = searchManager

    fun getDuration(): Int = when (getSearchManager().currentStep) {
        // Falls back to 0 when there is no main booking.
        SearchManager.Step.CONFIRM_BOOKING -> bookings.getMainBooking()?.getDuration() ?: 0
        else -> getSearchManager().getDuration()
    }
}

/*
 * Holds the quotation handed to the mileage screen and derives mileages from it and from the
 * shared booking-update manager. A null quotation is swapped for an empty one and flagged through
 * hasQuotationResult, so the presenter can leave the screen. The three dependencies are created
 * lazily on first `.value` access.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifymileage

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class BookingModifyMileageDataProvider(
    quotationResult: BookingQuotationResult?,
) : BaseDataProvider<BookingModifyMileageDef.IPresenter>(), BookingModifyMileageDef.IDataProvider {

    // Dependencies are resolved from the "environmentScope" scope
    val updateBookingManager: Lazy<UpdateBookingManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    val configurationLoader: Lazy<ConfigurationLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val locations: Lazy<Locations> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val quotationResult: BookingQuotationResult
    val hasQuotationResult: Boolean

    /**
     * quotationResult is never null after this block, so the getters below need no null checks.
     * hasQuotationResult is the only record of whether real data arrived.
     */
    init {
        if (quotationResult != null) {
            this.quotationResult = quotationResult
            hasQuotationResult = true
        } else {
            this.quotationResult = BookingQuotationResult()
            hasQuotationResult = false
        }
    }

    /**
     * Equals the booked mileage (0 when there is no booking) plus packageDistance. For example,
     * 200 booked plus a 100 package gives 300. The Long is truncated to Int.
     */
    val currentMileage: Int
        get() = (quotationResult.booking?.mileage ?: 0L).toInt() + quotationResult.packageDistance

    val selectedMileage: Int
        get() {
            // A pendingMileage is used unchanged. Without one, the manager's mileage plus
            // packageDistance is used, and failing both, packageDistance alone. For example,
            // pending null, mileage 200 and package 100 give 300.
            return updateBookingManager.value.pendingMileage ?: updateBookingManager.value.mileage
                    ?.let { it + quotationResult.packageDistance } ?: quotationResult.packageDistance
        }
}

/*
 * Drives the airport access choice. The relevant parking is resolved once at construction, and the
 * train option is shown only when that parking's airport has one. A button tap stores the access
 * type through the data provider and closes the screen, while a back press with no choice clears
 * the update booking manager's pending parking name. In voucher flow, init casts the data provider
 * to AirportAccessDataProvider, so that concrete type is required there.
 */
package com.briraren.app.ui.presentation.screens.airportaccess

import android.os.Bundle
import android.os.Handler
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccess.AirportAccessDef.IDataProvider
import com.briraren.app.ui.presentation.screens.airportaccess.AirportAccessDef.IPresenter
import com.briraren.app.ui.presentation.screens.airportaccess.AirportAccessDef.IView
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaPresenter
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation(tag = "Booking Select Airport")
class AirportAccessPresenter(
    dataProvider: IDataProvider,
    view: IView,
    val searchResult: SearchResult.Result?,
    booking: Booking?,
    val voucherFlow: Boolean,
) : IPresenter, BasePresenter<IDataProvider, IView>(dataProvider, view) {

    /**
     * Fixed at construction; onCreate reads its airport.
     */
    val parking: Parking

    private val rxBus: RxBus by inject()

    private val locations by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<Locations>()
    }

    private val searchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<SearchManager>()
    }

    private val updateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<UpdateBookingManager>()
    }

    /**
     * Lets onBackPressed tell a completed choice from a plain back.
     */
    private var accessChosen = false

    init {
        // Sources are tried in this order: voucher parking, the search's parking, the parking
        // named by the update booking manager, the search's third parking, then the booking's
        // location. For example, with no voucher flow, searchManager.parking null and parkingName
        // set, the named parking is used. Only the last branch reads booking, which must then be
        // non-null.
        parking = if (voucherFlow && (dataProvider as AirportAccessDataProvider).voucherWrapper != null) {
            (dataProvider as AirportAccessDataProvider).getVoucherParking()
        } else if (searchManager.parking != null) {
            searchManager.parking!!
        } else if (updateBookingManager.parkingName != null) {
            locations.getParking(updateBookingManager.parkingName)!!
        } else if (searchManager.thirdParking != null) {
            searchManager.thirdParking!!
        } else {
            locations.findParkingById(booking!!.locationId)!!
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val airport = parking.airport
        // A null airport hides the train option.
        view.setTrainVisible(airport?.hasTrain ?: false)
    }

    override fun onPlaneClicked() {
        selectAccessType(SearchManager.AirportAccessType.PLANE)
    }

    override fun onTrainClicked() {
        selectAccessType(SearchManager.AirportAccessType.TRAIN)
    }

    override fun onOtherClicked() {
        selectAccessType(SearchManager.AirportAccessType.OTHER)
    }

    /**
     * The flag is set first so that onBackPressed keeps the parking name on the way out.
     */
    fun selectAccessType(type: SearchManager.AirportAccessType) {
        accessChosen = true

        dataProvider.setAccessType(type)
        // Captured now, so the delayed callback uses the activity the screen was shown in even
        // after back closes the screen.
        val hostActivity = activity

        // The back press below runs immediately. About 800 ms later, and only when the screen was
        // opened with a search result, the booking flow moves to the options step.
        Handler().postDelayed(
            {
                if (searchResult != null) {
                    hostActivity?.let { BookingFlowNavigation.goToStep(it, SearchManager.Step.OPTIONS) }
                }
            },
            800,
        )
        activity?.onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        if (!accessChosen) {
            updateBookingManager.parkingName = null
        }
        return (this as Any) is ZallaRaPresenter
    }

    override fun isVoucherFlow() = voucherFlow
}

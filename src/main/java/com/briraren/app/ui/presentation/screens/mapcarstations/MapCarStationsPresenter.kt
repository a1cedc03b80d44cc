/*
 * Drives the car-station map screen. Shortly after construction it asks the view to show the
 * nearest locations. Price formatting and vehicle and parking lookups go straight to the data
 * provider. Choosing a station logs an analytics event, stores the result under its location id
 * and leaves the screen. The lifecycle callbacks add or clear window flags for drawing under the
 * status bar and call the view's showNoResults, hideLoading or showLoading.
 */
package com.briraren.app.ui.presentation.screens.mapcarstations

import android.os.Handler
import android.view.WindowManager
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier
import runnables.BackPressRunnable

@AnalyticsLoggerAnnotation(tag = "SBF Map")
class MapCarStationsPresenter(
    dataProvider: MapCarStationsDef.IDataProvider,
    viewProxy: MapCarStationsDef.IView,
    nearestLocations: ArrayList<SearchResult.NearestLocations>
) : BasePresenter<MapCarStationsDef.IDataProvider, MapCarStationsDef.IView>(dataProvider, viewProxy),
    MapCarStationsDef.IPresenter {

    private val rxBus by inject<RxBus>()

    // Resolved from the "environmentScope" scope rather than the root scope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    init {
        // Handler() binds to the looper of the constructing thread, and the list is shown 500 ms
        // later, after construction has already returned.
        Handler().postDelayed({ viewProxy.showNearestLocations(nearestLocations) }, 500)
    }

    override fun formatPrice(price: Int, currencyCode: String): String {
        return dataProvider.formatPrice(price, currencyCode)
    }

    override fun selectSearchResult(result: SearchResult.Result, locationId: String) {
        analyticsManager.logEvent(
            AnalyticsEvent(
                "Select station from map",
                "Select_station_from_map"
            )
        )
        // The chosen result is stored under locationId before any back press happens.
        dataProvider.storeSearchResult(locationId, result)
        Handler().postDelayed(
            BackPressRunnable(this),
            500
        )
        activity.onBackPressed()
    }

    override fun getVehicle(vehicleCode: String): Vehicle? {
        return dataProvider.getVehicle(vehicleCode)
    }

    override fun getParking(parkingId: String): Parking? {
        return dataProvider.getParking(parkingId)
    }

    override fun onDestroy() {
        // In MapCarStationsViewProxy, showLoading destroys the MapView and sets it to null.
        view.showLoading()
    }

    override fun onPause() {
        // Clears the two flags that onResume adds, so the window draws normally once this screen
        // is no longer in front.
        activity.window.clearFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        activity.window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        view.hideLoading()
    }

    override fun onResume() {
        // Let the map draw behind the status bar while this screen is shown
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // In the view proxy this resumes the MapView. Before the delayed showNearestLocations has
        // run, mapView is still null and the call does nothing.
        view.showNoResults()
    }
}

/*
 * Presents the reconnect screen. On construction it fills the front image from the booked vehicle.
 * Back actions return to the key screen, and coroutines run in the lifecycle scope handed in by
 * the fragment. It also exposes a lazily resolved AnalyticsManager, which the data provider's
 * reconnect uses to record a successful reconnect.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.started

import com.briraren.presentation.definition.Base

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Connection Issues - Started")
class KeyConnectivityStartedPresenter(
    provider: KeyConnectivityStartedDataProvider,
    view: KeyConnectivityStartedViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<KeyConnectivityStartedDef.IDataProvider, Base.IView>(provider, view),
    KeyConnectivityStartedDef.IPresenter {

    val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        // Reading these properties runs the provider's lazy Koin lookups during construction.
        val configurationLoader = provider.configurationLoader
        val bookings = provider.bookings
        // currentBooking may be null, so findVehicle can receive a null code. A null result skips
        // the image load and leaves the view as the layout defines it.
        val bookingCar = configurationLoader.findVehicle(bookings.currentBooking?.vehicleCode)
        if (bookingCar != null) {
            view.imageLoader
                .loadUrlWithOptionalPlaceholder(
                    view.viewBinding.frontImageview,
                    bookingCar.getImageUrl(Vehicle.VehicleImages.VehicleImageType.ReportExplodedFront),
                    R.drawable.sharingcar_default
                )
        }
    }

    override fun onBackPressed(): Boolean {
        this.popBackStackTo(KeyFragment::class.java.name)
        return true
    }

    override val coroutineScope: CoroutineScope get() {
        return lifecycleCoroutineScope
    }
}

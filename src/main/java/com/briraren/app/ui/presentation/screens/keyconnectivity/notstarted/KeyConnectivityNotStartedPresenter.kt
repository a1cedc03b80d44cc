/*
 * Fills the not-started screen with the current booking's plate and car model at construction and
 * sends back navigation to the key screen. It owns the coroutine scope the data provider launches
 * reconnects in, and holds the analytics manager the provider calls on a successful reconnect.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.notstarted

import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment

import kotlinx.coroutines.CoroutineScope

import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Connection Issues - Not Started")
class KeyConnectivityNotStartedPresenter(
    dataProvider: KeyConnectivityNotStartedDataProvider,
    view: KeyConnectivityNotStartedViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<KeyConnectivityNotStartedDef.IDataProvider, KeyConnectivityNotStartedViewProxy>(dataProvider, view),
    KeyConnectivityNotStartedDef.IPresenter {

    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    //region dependency injection
    val analyticsManager : AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    //endregion dependency injection

    init {
        var plate : String? = null
        var carModel : String? = null

        dataProvider.run {
            plate = bookings.currentBooking?.plate
            // Null when there is no booking or no matching vehicle; a found vehicle gives brand
            // and model joined by one space, so brand X and model Y show "X Y".
            carModel = configurationLoader.findVehicle(bookings.currentBooking?.vehicleCode)?.let { "${it.brand} ${it.model}" }
        }
        view.binding.apply {
            this.plate.text = plate
            this.carmodel.text = carModel
        }
    }


    //region IPresenter implementation
    override fun onBackPressed(): Boolean {
        // Returns true to mark the press handled; the toolbar, confirm button and help chip all
        // route here.
        popBackStackTo(KeyFragment::class.java.name)
        return true
    }
    //endregion IPresenter implementation
}

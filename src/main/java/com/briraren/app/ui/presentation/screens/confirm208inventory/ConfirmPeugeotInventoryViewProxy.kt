/*
 * Binds the confirm button and runs the confirm routine. The routine starts an inspection for the
 * active booking with the vehicle's fuel level and mileage, asks the car connector to refresh
 * vehicle data, then sets the toolbar title to the key screen's class name. It is static and
 * reaches the managers through the presenter's data provider, so the button and the presenter's
 * onConfirm run the same steps.
 */
package com.briraren.app.ui.presentation.screens.confirm208inventory

import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.databinding.FragmentConfirmPeugeotInventoryBinding
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.presentation.viewproxy.BaseViewProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConfirmPeugeotInventoryViewProxy(viewBinding: FragmentConfirmPeugeotInventoryBinding) :
    BaseViewProxy<Confirm208InventoryDef.IPresenter>(viewBinding), Confirm208InventoryDef.IView {

    companion object {
        fun onCallToActionClicked(viewProxy: ConfirmPeugeotInventoryViewProxy) {
            // This cast and the data provider cast below require the proxy to be paired with the
            // concrete presenter and provider, as the fragment builds them.
            val presenter = viewProxy.presenter as ConfirmPeugeotInventoryPresenter

            CrashlyticsUtil.logMessage("${presenter.javaClass.name} - Ask to save checkin damage report")

            val dataProvider = presenter.dataProvider as ConfirmPeugeotInventoryDataProvider
            val booking = dataProvider.bookings.value.findActiveBooking()
            // With no active booking, no inspection is started, but the connector refresh and the
            // title change still run.
            booking?.let {
                // Missing vehicle data gives a fuel level of 0 and a mileage of 0; the inspection
                // is still started.
                val fuelLevel = dataProvider.vehicleStateManager.value.vehicleData?.fuelLevel?.value ?: 0f
                val carMileage = dataProvider.vehicleStateManager.value.vehicleData?.mileage?.value ?: 0
                val currentBooking = dataProvider.bookings.value.findActiveBooking()
                // The default country is used when there is no booking, when the location has no
                // agglomeration, or when no configured country matches.
                val country = if (currentBooking != null) {
                    val location = BookingUtil.getBookingLocation(currentBooking, dataProvider.locations.value)
                    val agglomeration = dataProvider.locations.value.findAgglomeration(location)
                    val countryRef = agglomeration?.country ?: Init.Country.createDefault()
                    dataProvider.configurationLoader.value.countries
                        .firstOrNull { countryConfig -> countryConfig.code == countryRef }
                        ?: Init.Country.createDefault()
                } else {
                    Init.Country.createDefault()
                }
                // The mileage is converted unless the country uses kilometers
                val kmMileage = if (country.isKm) carMileage.toLong() else MileageUtil.convert(carMileage)
                dataProvider.asyncBookingSender.value.startInspection(booking, fuelLevel, kmMileage)
            }

            val connector = dataProvider.vehicleStateManager.value.getCurrentCarConnector()
            if (connector != null) {
                // observeVehicleData is subscribed only after observeReady emits. The work runs on
                // the io scheduler, and results arrive on the main thread.
                connector.observeReady()
                    .flatMap { connector.observeVehicleData() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
            }

            presenter.setToolbarTitle(KeyFragment::class.java.name)
        }
    }

    init {
        // Passing this proxy lets the static routine reach the presenter that the base class
        // holds.
        viewBinding.callToAction.setOnClickListener { onCallToActionClicked(this) }
    }
}

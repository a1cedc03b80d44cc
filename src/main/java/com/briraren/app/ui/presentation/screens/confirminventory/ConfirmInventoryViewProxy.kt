/*
 * Handles the continue tap on the inventory confirmation popin. On check-in it records
 * booking-start analytics, and a first-start event when there is no current user or the user
 * hasn't booked once. It then sends the damages that have pictures and resets the check-in/out
 * manager. Finally it either opens the Peugeot inventory screen, or starts the inspection, asks
 * the car connector to enable start and pops back to the key screen. Everything is read through
 * the presenter and its data provider, cast to ConfirmInventoryPresenter and
 * ConfirmInventoryDataProvider, so the proxy only works with those concrete types.
 */
package com.briraren.app.ui.presentation.screens.confirminventory

import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.databinding.FullPopinConfirmInventoryBinding
import com.briraren.app.ui.presentation.screens.confirm208inventory.ConfirmPeugeotInventoryFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.presentation.viewproxy.BaseViewProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConfirmInventoryViewProxy(viewBinding: FullPopinConfirmInventoryBinding) :
    BaseViewProxy<ConfirmInventoryDef.IPresenter>(viewBinding), ConfirmInventoryDef.IView {

    val binding: FullPopinConfirmInventoryBinding = viewBinding

    init {
        // The listener passes the proxy itself, so the presenter is read when the button is
        // clicked, not when the proxy is built.
        viewBinding.continueButton.setOnClickListener { onContinueClicked(this) }
    }

    fun onContinueClicked(viewProxy: ConfirmInventoryViewProxy) {
        val presenter = viewProxy.presenter as ConfirmInventoryPresenter
        val dataProvider = presenter.dataProvider as ConfirmInventoryDataProvider
        val booking = dataProvider.booking
        // Analytics run only for CHECKIN, and `booking` read here is reused further down to get
        // the key provider.
        if (presenter.inventoryType == CheckInOutManager.InventoryType.CHECKIN && booking != null) {
            presenter.analyticsManager.trackStartBooking(booking)
            val user = dataProvider.userManager.currentUser
            // A null current user counts as a first booking, so the first-start event fires in
            // that case too.
            if (!(user != null && user.hasBookedOnce)) {
                val analyticsManager = presenter.analyticsManager
                analyticsManager.trackEvent(AnalyticsEvent("First Start Booking", "First_Start_booking"))
                // The first-start event always goes through trackEvent, but the event logger is
                // only called when analytics is enabled.
                if (analyticsManager.isAnalyticsEnabled) {
                    val properties = analyticsManager.getBookingProperties(booking)
                    analyticsManager.eventLogger.logEvent(properties, "first_start_booking")
                }
            }
        }

        val currentBooking = dataProvider.booking
        if (currentBooking != null) {
            // Only damages that carry a picture are sent
            val damages = dataProvider.checkInOutManager.damages.filter { it.imageUrl != null }
            val requests = DamageRequest.createDamageRequests(dataProvider.asyncImageManager, currentBooking.id, ArrayList(damages))
            dataProvider.asyncBookingSender.sendDamages(currentBooking.id, requests)
            // Reset comes after the damages have been turned into requests; with no booking,
            // damages are neither sent nor reset.
            dataProvider.checkInOutManager.reset()
        }

        // With no booking, findVehicle is called with a null vehicle code.
        val vehicle = dataProvider.configurationLoader.findVehicle(dataProvider.booking?.vehicleCode)
        val keyProvider = booking?.keyProvider
        // The Peugeot inventory needs both a vehicle and a key provider; if either is null the
        // inspection path below runs instead.
        if (vehicle != null && keyProvider != null && vehicle.requiresPeugeotInventory(keyProvider)) {
            val fragment = ConfirmPeugeotInventoryFragment()
            fragment.arguments = bundleOf("param_vehicle_code" to vehicle.code)
            // On this path no inspection is started and the car connector is not touched.
            presenter.showFragment(fragment, false)
        } else {
            CrashlyticsUtil.log(ConfirmInventoryPresenter::class.java.name + " - Ask to save checkin damage report")
            val bookingToSend = dataProvider.booking
            if (bookingToSend != null) {
                // Missing vehicle data or a missing fuel level sends 0; the stored value is read
                // as a Number before conversion.
                val fuel = dataProvider.vehicleStateManager.vehicleData?.fuelLevel
                    ?.let { (it.value as Number).toFloat() } ?: 0.0f
                val mileage = dataProvider.vehicleStateManager.vehicleData?.mileage
                    ?.let { (it.value as Number).toInt() } ?: 0
                val countryBooking = dataProvider.booking
                // The country decides the mileage unit. It comes from booking location, then
                // agglomeration, then a configured country with a matching code, and the default
                // country is used when no configured country matches.
                val country: Init.Country = if (countryBooking != null) {
                    val location = BookingUtil.getBookingLocation(countryBooking, dataProvider.locationsLazy.value)
                    val agglomeration = dataProvider.locationsLazy.value.findAgglomeration(location)
                    val countryCode: Any = agglomeration?.countryCode ?: Init.Country.createDefault()
                    dataProvider.configurationLoader.countries.firstOrNull { it.code == countryCode }
                        ?: Init.Country.createDefault()
                } else {
                    Init.Country.createDefault()
                }
                // The mileage is converted for countries that don't use kilometers
                val mileageToSend: Long = if (!country.isKm) MileageUtil.kilometersToMiles(mileage).toLong() else mileage.toLong()
                // Fuel is sent as a Float and mileage as a Long in the unit chosen for the
                // country.
                dataProvider.asyncBookingSender.startInspection(bookingToSend, fuel, mileageToSend)
            }
            val connector = dataProvider.vehicleStateManager.currentCarConnector()
            if (connector != null) {
                // Connect, then enable start; the work runs on the io scheduler and is observed on
                // the main thread, and both handlers are empty, so its outcome does not change the
                // screen.
                connector.connect()
                    .flatMap { connector.enableStart() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
            }
            // This runs straight away, without waiting for the connector chain to finish.
            presenter.popBackStackTo(KeyFragment::class.java.name)
        }
    }
}

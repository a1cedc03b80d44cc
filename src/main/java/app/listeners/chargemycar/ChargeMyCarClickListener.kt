/*
 * Routes taps on the charge-my-car screen by the action code given at construction. Code 0 logs a
 * how-to analytics event, logs a second event when the data provider reports an electric vehicle,
 * and then opens the how-to screen. Any other code acts only when the data provider has a current
 * booking. In that case it logs a map event, works out a map position for the booking and opens
 * the charging map with the booking and that position. With no booking the tap does nothing.
 */
package app.listeners.chargemycar

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarDataProvider
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarPresenter
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarViewProxy
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoFragment
import com.briraren.app.ui.presentation.screens.howtochargecar.HowToChargeCarFragment

class ChargeMyCarClickListener(viewProxy: ChargeMyCarViewProxy, action: Int) : View.OnClickListener {

    private val viewProxy: ChargeMyCarViewProxy = viewProxy
    private val action: Int = action

    override fun onClick(v: View?) {
        val presenter = viewProxy.getPresenter() as ChargeMyCarPresenter
        when(action) {
            HOW_TO_CHARGE -> {
                presenter.analyticsManager.track(AnalyticsEvent("key_how_to_charge", "key_how_to_charge"))
                if ((presenter.dataProvider as ChargeMyCarDataProvider).isElectricVehicle()) {
                    presenter.analyticsManager.track(
                        AnalyticsEvent("click_public_charger_how_to_tesla_card", "click_public_charger_how_to_tesla_card")
                    )
                }
                presenter.navigateTo(HowToChargeCarFragment(), false)
            }

            else -> {
                val dataProvider = presenter.dataProvider as ChargeMyCarDataProvider
                // A null booking skips the whole branch, so no event is tracked and no navigation
                // happens.
                val booking = dataProvider.currentBooking()
                if (booking != null) {
                    presenter.analyticsManager.track(
                        AnalyticsEvent("charge_my_car_charging_map", "charge_my_car_charging_map")
                    )
                    // Prefer the delivery address, else the booking's location point, else (0, 0)
                    val deliveryAddress = dataProvider.currentBooking()?.deliveryAddress
                    val location = if (deliveryAddress != null) {
                        LatLng(deliveryAddress.latitude, deliveryAddress.longitude)
                    } else {
                        val locationCode = dataProvider.currentBooking()?.parkingId
                        // findParkingById receives the parking id as it stands, even when it is
                        // null. Both a null id and an unmatched id yield null, which the elvis
                        // fallback replaces.
                        dataProvider.locations.findParkingById(locationCode)?.toLatLng() ?: LatLng(0.0, 0.0)
                    }
                    presenter.navigateTo(VelriVoFragment.newInstance(booking, location), false)
                }
            }
        }
    }

    private companion object {
        /**
         * Only code 0 has a name, and every other value opens the charging map.
         */
        private const val HOW_TO_CHARGE = 0
    }
}

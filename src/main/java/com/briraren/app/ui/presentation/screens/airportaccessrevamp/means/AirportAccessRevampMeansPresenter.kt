/*
 * Drives the transport-choice screen. Once the mode is ready, it titles the header with the
 * parking name and shows the train option only for airports with a station. A tap on plane, train
 * or other then records the choice according to the mode. It then either pushes the flight or
 * terminal screen or finishes the flow. While loading, all three choices are disabled.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.means

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.AirportAccessRevampFlightFragment
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansDef.IDataProvider
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansDef.IPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansDef.IView
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherFragment
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation(tag = "transport screen")
class AirportAccessRevampMeansPresenter(
    provider: AirportAccessRevampMeansDataProvider,
    view: AirportAccessRevampMeansViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    mode: AirportAccessMode?
) : BaseAirportAccessRevampPresenter<AirportAccessRevampMeansDataProvider, IView>(provider, view, lifecycleCoroutineScope, mode), IPresenter {
    override fun updateBottomBar(isLoading: Boolean) {
        showLoading(isLoading)
        // No transport choice can be made while loading
        val binding = (view as AirportAccessRevampMeansViewProxy).binding
        binding.byPlane.isEnabled = !isLoading
        binding.byTrain.isEnabled = !isLoading
        binding.byOtherMeans.isEnabled = !isLoading
    }

    /**
     * Marks the flow as changed and logs its start before filling the header; with no resolved
     * parking the title gets an empty name and the train button is hidden.
     */
    override fun onModeReady() {
        hasPendingChanges = true
        analyticsManager.trackEvent(AnalyticsEvent("start_airport_information"))

        val parkingName = dataProvider.resolveParking()?.name.orEmpty()

        val lotWithTrainStation = dataProvider.resolveParking()?.airport?.hasTrainStation ?: false

        val meansView = view as AirportAccessRevampMeansViewProxy
        meansView.binding.headerTitle.text = meansView.context.getString(R.string.transport_booking_means_title, parkingName)
        meansView.binding.byTrain.isVisible = lotWithTrainStation
    }

    override fun trackBack() {
        analyticsManager.trackEvent(AnalyticsEvent("booking_back_transport_process"))
    }

    /**
     * Does nothing at all when no parking or airport resolves, so a tap then neither stores the
     * type nor navigates.
     */
    fun onAccessTypeSelected(type: SearchManager.AirportAccessType) {
        val airport = dataProvider.resolveParking()?.airport ?: return

        // Only booking creation and vouchers keep the type. A voucher gets a new access record
        // holding the type alone, so details saved earlier are dropped. Modification and a null
        // mode store nothing.
        when (airportAccessMode) {
            is AirportAccessMode.CreateBooking -> (dataProvider as AirportAccessRevampMeansDataProvider).searchManager.airportAccessType = type
            AirportAccessMode.Voucher -> (dataProvider as AirportAccessRevampMeansDataProvider).voucherManager.airportAccess =
                VoucherManager.AirportAccessInformation(type, null, null, null, null, null)
            is AirportAccessMode.ModifyBooking -> {}
            else -> {}
        }

        when (type) {
            SearchManager.AirportAccessType.PLANE -> {
                addFragment(
                    AirportAccessRevampFlightFragment().apply {
                        // The next screen reads the mode back from this key, so it must match the
                        // one the fragments use.
                        arguments = bundleOf("param_screen_mode" to airportAccessMode)
                    },
                    true
                )
            }
            SearchManager.AirportAccessType.TRAIN -> {
                // Train needs no further input and ends the flow at once with isReturnFlight set.
                endAirportAccess(isReturnFlight = true)
            }
            SearchManager.AirportAccessType.OTHER -> {
                // With several terminals the user picks one on the next screen; otherwise the flow
                // ends with the first terminal, or null when the list is absent or empty.
                if (airport.hasMultipleTerminals()) {
                    addFragment(
                        AirportAccessRevampOtherFragment().apply {
                            arguments = bundleOf("param_screen_mode" to airportAccessMode)
                        },
                        true
                    )
                } else {
                    endAirportAccess(
                        terminal = airport.terminals?.firstOrNull()
                    )
                }
            }
            // the means screen offers plane, train and other only
            else -> {}
        }
    }
}

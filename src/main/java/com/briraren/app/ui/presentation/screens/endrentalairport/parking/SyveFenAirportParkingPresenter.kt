/*
 * Builds one selectable button per airport terminal of the active booking's parking when the
 * screen is created. The terminal list comes from the data provider's bookings and locations, and
 * the buttons go into the view proxy's container. Each button's tag holds its terminal name, which
 * the view proxy's selectParking compares against to mark the chosen one.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.parking

import com.briraren.presentation.definition.Base

import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Parking
import com.briraren.app.databinding.ItemTerminalBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import app.element.ElementClickListener

@AnalyticsLoggerAnnotation(tag = "end rental airport parking screen")
class SyveFenAirportParkingPresenter(
    provider: SyveFenAirportParkingDataProvider,
    view: SyveFenAirportParkingViewProxy
) : BasePresenter<SyveFenAirportParkingDef.IDataProvider, Base.IView>(provider, view),
    SyveFenAirportParkingDef.IPresenter {

    init {
        // A missing booking, an unknown parking id or a non-airport parking type all yield an
        // empty list, so no buttons are built.
        val booking = provider.bookings.findActiveBooking()
        val terminals =
            booking?.let { provider.locations.findParkingById(it.parkingId) }?.takeIf { it.parkingType == Parking.ParkingType.AIRPORT }?.parkings
                ?: emptyList()

        with(view.binding) {
            // Both this reference and the inflater use the view proxy, because inside the map
            // below `view` is shadowed by the inflated button.
            val onClick: (String) -> Unit = view::selectParking
            val inflater = LayoutInflater.from(view.context)
            // One button per terminal, laid out by the flow helper
            val views = terminals.map { terminal ->
                val viewId = ViewCompat.generateViewId()
                val view = ItemTerminalBinding.inflate(inflater, parkingContainer, false).root.apply {
                    id = viewId
                    text = terminal
                    tag = terminal
                    // The tag must equal the terminal text, because selection is matched by tag.
                    setOnClickListener(ElementClickListener(onClick, terminal, 0))
                }
                parkingContainer.addView(view)
                return@map viewId
            }
            // The flow positions only the referenced ids, so every button needs its generated id
            // and must already be in the container.
            parkingFlow.referencedIds = views.toIntArray()
            parkingFlow.requestLayout()
            // selectedParking is still null at this point unless it was already set, so confirm
            // usually starts disabled until a terminal is chosen.
            confirmButton.isEnabled = !view.selectedParking.isNullOrBlank()
        }
    }
}

/*
 * Fills the terminal screen once, during construction. It reads the current parking and keeps its
 * airport terminals only if the parking is an airport, then inflates one button per terminal into
 * the container. Each button's id is registered with the flow, which lays the buttons out. A click
 * passes that terminal's name to the view proxy, which records the selection.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.terminal

import com.briraren.presentation.definition.Base

import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Parking
import com.briraren.app.databinding.ItemTerminalBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation("end rental airport terminal screen")
class SyveFenAirportTerminalPresenter(
    provider: SyveFenAirportTerminalDataProvider,
    view: SyveFenAirportTerminalViewProxy
) : BasePresenter<SyveFenAirportTerminalDef.IDataProvider, Base.IView>(provider, view),
    SyveFenAirportTerminalDef.IPresenter {
    init {
        // If there is no booking, the parking is not an airport, or there is no airport or
        // terminal list, the result is an empty list and no buttons are made.
        val terminals = provider.findCurrentParking()
            ?.takeIf { it.parkingType == Parking.ParkingType.AIRPORT }
            ?.airport
            ?.terminals
            ?: emptyList()

        // Generate buttons to instantiate and add their ids to the flow
        view.binding.run {
            val inflater = LayoutInflater.from(view.context)
            val buttonsId = terminals.map { terminal ->
                val id = ViewCompat.generateViewId()
                // Inflating with attachToParent set to false returns the button itself, which is
                // added to the container explicitly below.
                ItemTerminalBinding
                    .inflate(inflater, terminalContainer, false)
                    .root
                    .apply {
                        this.id = id
                        text = terminal
                        // The tag holds the terminal name, which selectTerminal compares against
                        // to mark the matching button.
                        tag = terminal

                        // set click listener and add to containter
                        setOnClickListener { view.selectTerminal(terminal) }
                        terminalContainer.addView(this)

                    }.id
            }
            // add buttons ids to the flow
            terminalFlow.setReferencedIds(buttonsId.toIntArray())
            terminalFlow.requestLayout()
            // disable confirm button if no terminal is selected
            confirmButton.isEnabled = !(view.selectedTerminal.isNullOrBlank())
        }
    }
}

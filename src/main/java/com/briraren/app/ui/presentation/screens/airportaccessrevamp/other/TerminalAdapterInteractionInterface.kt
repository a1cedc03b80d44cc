package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

/**
 * Receives the terminal the user taps; the adapter hands it to each view holder.
 */
interface TerminalAdapterInteractionInterface {
    fun onTerminalClicked(item: TerminalItem)
}

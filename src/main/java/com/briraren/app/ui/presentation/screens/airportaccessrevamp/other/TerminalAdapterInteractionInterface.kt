package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

/**
 * Declares no members. The adapter only hands it to each view holder.
 */
interface TerminalAdapterInteractionInterface {
}

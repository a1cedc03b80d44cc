/*
 * Uses the airport details screen with the fragment_airport_details layout.
 */
package com.briraren.app.ui.presentation.screens.airportdetails

import com.virtuo.customer.R

class FullScreenAirportAccessFragment : AirportDetailsFragment() {
    companion object {}

    override val layoutId get() = R.layout.fragment_airport_details
}

package com.briraren.app.ui.presentation.screens.quanorel

/** A row of the home list; viewType picks its holder in HomeItemRecyclerAdapter. */
sealed class HomeAdapterItem(val viewType: Int) {

    data class OfferAndServiceCarousel(val offerAndServiceList: List<OfferAndService>) : HomeAdapterItem(1)

    data class CarsCarousel(
        val carList: List<HomeCarItem>,
        val vehicleFilters: List<HomeVehicleFilter>
    ) : HomeAdapterItem(2)
}

/*
 * Orders home car items in tiers: items available in the country first, then electric vehicles,
 * then automatic gearboxes, with ties broken by the model's natural compareTo order.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import java.util.Comparator

class HomeVehicleComparator : Comparator<HomeCarItem> {

    override fun compare(
        homeCarItem1: HomeCarItem,
        homeCarItem2: HomeCarItem
    ): Int {
        // A tier decides only when the two items differ on it; equal flags fall through to the
        // next tier.
        return if (homeCarItem1.isAvailableInCountry && !homeCarItem2.isAvailableInCountry)
            -1
        else if (!homeCarItem1.isAvailableInCountry && homeCarItem2.isAvailableInCountry)
            1
        else if (homeCarItem1.vehicle.isElectric && !homeCarItem2.vehicle.isElectric)
            -1
        else if (!homeCarItem1.vehicle.isElectric && homeCarItem2.vehicle.isElectric)
            1
        else if (homeCarItem1.vehicle.isAutomaticGearbox && !homeCarItem2.vehicle.isAutomaticGearbox)
            -1
        else if (!homeCarItem1.vehicle.isAutomaticGearbox && homeCarItem2.vehicle.isAutomaticGearbox)
            1
        else
            homeCarItem1.vehicle.model.compareTo(homeCarItem2.vehicle.model)
    }

}

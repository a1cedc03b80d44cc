/*
 * Maps a vehicle energy type string to a label from app resources, using the French variant when
 * requested.
 */
package com.briraren.app.ui.util

import android.content.res.Resources
import com.virtuo.customer.R

/**
 * Get a vehicle energy label according to its type. If [french] is true, the French label is returned.
 */
fun VehicleUtil.getEnergyLabel(res: Resources, energyType: String?, french: Boolean, inventory: Boolean): String {
    // A null or unrecognised type yields an empty string.
    return when (energyType) {
        "gasoline" -> {
            if (french) {
                res.getString(R.string.energy_level_gasoline_fr)
            } else {
                // Only gasoline uses inventory, and only for non-French labels: true gives
                // energy_level_gasoline, false gives inventory_energy_gasoline.
                if (inventory) {
                    res.getString(R.string.energy_level_gasoline)
                } else {
                    res.getString(R.string.inventory_energy_gasoline)
                }
            }
        }
        "diesel" -> {
            if (french) {
                res.getString(R.string.energy_level_diesel_fr)
            } else {
                res.getString(R.string.energy_level_diesel)
            }
        }
        "electric" -> {
            if (french) {
                res.getString(R.string.energy_level_electric_fr)
            } else {
                res.getString(R.string.energy_level_electric)
            }
        }
        else -> ""
    }
}

package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Damage
import com.briraren.app.core.model.server.DeliveryAddress

class CheckInOutManager {

    var deliveryAddress: DeliveryAddress? = null

    /** Where the car was left at the end of the rental (aisle, place, level, terminal). */
    var vehicleLocation: com.briraren.app.core.model.server.VehicleLocation? = null
    var active = true

    var reference: String? = null

    var comment: String? = null
    var damages: List<Damage> = ArrayList()
        /**
         * Replaced only through updateDamages or clearDamages.
         */
        private set
    var extraDamages: List<Damage> = ArrayList()

    /** Forgets the check-in/out in progress. */
    fun reset() {
        clearDamages()
        deliveryAddress = null
        reference = null
        comment = null
        vehicleLocation = null
    }

    fun clearDamages() {
        // Fresh lists are assigned, so lists callers already hold are not emptied.
        damages = ArrayList()
        extraDamages = ArrayList()
    }

    fun updateDamages(_damages: List<Damage>) {
        damages = _damages
    }

    enum class InventoryType(val status: Int) {
        CHECKIN(1), DURING_RENTAL(2), CHECKOUT(3), VEHICLE_CHANGE(4);

        companion object {
            /**
             * Returns null for an unknown status, e.g. 5.
             */
            fun fromCode(code: Int) = values().find { it.status == code }
        }
    }
}

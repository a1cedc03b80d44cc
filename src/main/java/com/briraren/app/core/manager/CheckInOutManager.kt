package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Damage
import com.briraren.app.core.model.server.DeliveryAddress
import kotlinx.coroutines.flow.MutableStateFlow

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

    /** The car needs the photo and place inspection at its return. */
    var isCheckInRequired: Boolean = false
    /** The four side photos of the check-out are taken. */
    var hasSidePhotos: Boolean = false
    val photosTaken: Boolean get() = hasSidePhotos
    /** The key left in the car for the next booking on it, that booking, and the return notes. */
    var key: String? = null
    var keyCode: String? = null
    var bookingId: String? = null
    var checkOutInfo: String? = null
    var checkOutDetails: String? = null

    /** The booking's additional services, the tags of the inventory photos, and the end-rental state. */
    var selectedAdditionalServices: List<String> = emptyList()
    val photosTag: MutableList<String> = mutableListOf()
    var oldGreenLockerId: String? = null
    var belongingsChecked: Boolean = false
    var pendingStep: InventoryType? = null
    /** Whether the security selfie before the check-in is still owed. */
    val selfieState = MutableStateFlow<RentalSecuritySelfieState>(RentalSecuritySelfieState.NotNeeded)

    /** Forgets the check-in/out in progress. */
    fun reset() {
        clearDamages()
        deliveryAddress = null
        reference = null
        comment = null
        vehicleLocation = null
        isCheckInRequired = false
        hasSidePhotos = false
        key = null
        keyCode = null
        bookingId = null
        checkOutInfo = null
        checkOutDetails = null
        selectedAdditionalServices = emptyList()
        photosTag.clear()
        oldGreenLockerId = null
        belongingsChecked = false
        pendingStep = null
        selfieState.value = RentalSecuritySelfieState.NotNeeded
    }

    fun clear() = reset()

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

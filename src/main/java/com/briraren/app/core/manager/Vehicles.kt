package com.briraren.app.core.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.VPreference

class Vehicles(
    val gson: Gson,
    vPreference: VPreference
) : Provider<Vehicle>() {

    val preferenceStore = vPreference
    val carModelCharacteristics = mutableListOf<Init.CarModelCharacteristics>()

    /**
     * Restores the stored list at construction. If the stored string parses to null, setVehicles
     * stores an empty list instead.
     */
    init {
        val sharedPreference = preferenceStore.sharedPreferences
        if (sharedPreference.contains(VEHICLE_KEY)) {
            val listData: List<Vehicle>? = gson.fromJson(
                sharedPreference.getString(VEHICLE_KEY, null),
                object : TypeToken<List<Vehicle>>() {}.type
            )
            setVehicles(listData)
        }
    }

    /**
     * Vehicles are keyed by id.
     */
    override fun getKey(item: Vehicle): String = item.id

    private companion object {
        private const val VEHICLE_KEY = "pref_vehicles"
    }

    /**
     * Check if the vehicle is available at the given parking
     *
     * @param vehicleId id of the vehicle we want to check the parking
     * @param parkingId id of the parking we want to check the availability
     * @return true if the vehicle is available at current parking, false otherwise
     */
    fun isVehicleAvailableAt(vehicleId: String, parkingId: String?): Boolean {
        // A vehicle is never available at a null parking.
        if (parkingId == null) {
            return false
        }

        val vehicles: List<Vehicle> = this.all
        for (vehicle in vehicles) {
            // The vehicle list carries no per-parking stock: a visible vehicle is offered at every
            // parking.
            if (vehicleId == vehicle.id && vehicle.isVisible) return true
        }

        return false
    }

    fun setVehicles(
        vehicles: List<Vehicle>?,
        carModelCharacteristics: List<Init.CarModelCharacteristics>? = null
    ) {
        // A null list is treated as empty. It is saved to preferences before the in-memory list is
        // replaced.
        val storeVehicleData = (vehicles ?: emptyList()).toTypedArray()
        preferenceStore.sharedPreferences
            .edit()
            .putString(VEHICLE_KEY, gson.toJson(storeVehicleData))
            .apply()
        this.replaceAll(storeVehicleData)
        // Null leaves the existing characteristics as they are, while an empty list clears them.
        carModelCharacteristics?.let {
            this.carModelCharacteristics.clear()
            this.carModelCharacteristics.addAll(it)
        }
    }

}

package com.briraren.app.core.manager.car

/**
 * Represent all the states a car connection can go through
 */
sealed class ConnectionState {
    /**
     * Represents an unknown error
     */
    object ErrorUnknown : ConnectionState()

    /**
     * Represents a connection error
     */
    object ErrorBluetooth : ConnectionState()

    /**
     * Represents a lack of authorisation
     */
    object ErrorBluetoothAuthorize : ConnectionState()

    /**
     * Represents a location error
     */
    object ErrorLocalisation : ConnectionState()

    /**
     * Represents a fatal error
     */
    object ErrorFatal : ConnectionState()

    /**
     * Represents an error while using the key
     */
    object ErrorInvalidKey : ConnectionState()

    /**
     * Represents an error while using the key
     */
    object ErrorTooLate : ConnectionState()

    /**
     * Represents an error while using the key
     */
    object ErrorKeyNotDownloaded : ConnectionState()

    /**
     * Stands for any loading
     */
    object Loading : ConnectionState()

    /**
     * Carries no error, and is distinct from both the Error states and Loading.
     */
    object NotConnected : ConnectionState()

    /**
     * The only state carrying data. vehicleData may be null, so Ready does not guarantee data is
     * available.
     */
    data class Ready(val vehicleData: VehicleData?) : ConnectionState()
}

package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception;

/** A vehicle data service frame could not be built or read. */
public class VehicleDataException extends RuntimeException {
    public VehicleDataException(String message) {
        super(message);
    }

    public VehicleDataException(String message, Throwable cause) {
        super(message, cause);
    }
}

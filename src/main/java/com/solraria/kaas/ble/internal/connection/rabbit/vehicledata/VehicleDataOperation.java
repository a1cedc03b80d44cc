package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

/** Operation code of a vehicle data service frame (byte 1 of the frame). */
public enum VehicleDataOperation {
    DISCOVER((byte) 0x01),
    GET_VALUES((byte) 0x02),
    SUBSCRIBE((byte) 0x03),
    NOTIFICATION((byte) 0x04);

    private final byte value;

    VehicleDataOperation(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}

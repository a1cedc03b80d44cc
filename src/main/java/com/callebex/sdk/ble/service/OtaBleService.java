/*
 * Gathers the fixed UUIDs a BLE client uses to find two GATT services, the main one and a bridge,
 * and the characteristics under each, plus the standard Client Characteristic Configuration
 * descriptor that is written to enable notifications. The class is abstract and holds only static
 * constants, so callers read them through the class name.
 */
package com.callebex.sdk.ble.service;

import java.util.UUID;

/**
 * List of BLE Service / Characteristic UUIDs.
 */
public abstract class OtaBleService {

    /**
     * Service for normal operations
     */
    public static final UUID MAIN_SERVICE_UUID = UUID.fromString("b4d1dce6-7f8e-4798-a237-b201df522a7e");

    // Characteristics of main service
    public static final UUID MAIN_KEY_UUID = UUID.fromString("c42c072c-130a-4865-a393-c800d6087abe");
    /**
     * Each UUID.fromString call runs during class initialisation, so a malformed string would
     * throw IllegalArgumentException the first time any constant in this class is used.
     */
    public static final UUID MAIN_SYNTHESIS1_UUID = UUID.fromString("78053ddb-b876-43d1-8e46-fe8a045f4153");
    public static final UUID MAIN_SYNTHESIS2_UUID = UUID.fromString("1608635f-35c7-42e0-9218-dd18c9347a3c");
    public static final UUID MAIN_EVENTBYTE_UUID = UUID.fromString("93b831a8-8335-44b6-8e94-356477aefbbc");
    public static final UUID MAIN_TOKEN_1_UUID = UUID.fromString("3a03bd28-45ce-48ae-8451-acf26f28396b");
    public static final UUID MAIN_TOKEN_2_UUID = UUID.fromString("6e87b30f-dbf8-4e17-b990-6838744802f1");
    public static final UUID MAIN_GPS_UUID = UUID.fromString("5f973ccc-5105-41c7-9fe4-de6b614a66d7");
    public static final UUID MAIN_REFLASH_UUID = UUID.fromString("4a385da3-6680-4bf9-89b2-83ea70589d95");
    public static final UUID MAIN_SOFTWARE_VERSION_UUID = UUID.fromString("0dde73a3-89dc-49d8-970a-ca43079209f5");
    public static final UUID MAIN_TIMESET_UUID= UUID.fromString("1258387b-8c06-45cc-9938-4ec602c94bfa");


    /**
     * Bridge service
     */
    public static final UUID BRIDGE_SERVICE_UUID = UUID.fromString("d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7");

    // Characteristics of bridge service
    public static final UUID BRIDGE_RX_UUID = UUID.fromString("a0db54b8-1582-4c96-beca-d0e3678abd5b");
    /**
     * RX and TX are separate characteristics of the bridge service and are not interchangeable.
     */
    public static final UUID BRIDGE_TX_UUID = UUID.fromString("937ff18a-5d1c-4c4a-8eaf-d8a1813a12bd");


    /**
     * Descriptor that enables notifications
     */
    public static final UUID CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}

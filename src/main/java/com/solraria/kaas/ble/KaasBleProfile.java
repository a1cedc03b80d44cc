/*
 * Holds the fixed GATT characteristic UUIDs for two device kinds, grouped by service. Rabbit has a
 * receive and a transmit characteristic for each of its secure channel, file transfer and vehicle
 * data services. RckTwo has only a receive characteristic for its secure channel and file transfer
 * services.
 */
package com.solraria.kaas.ble;

import java.util.UUID;

/** GATT characteristics of the KaaS devices, by device kind and service. */
public final class KaasBleProfile {
    /**
     * The private constructor keeps this class a pure namespace for constants, so it is never
     * instantiated.
     */
    private KaasBleProfile() {
    }

    public static final class Rabbit {
        public static final class SecureChannelService {
            /**
             * UUID.fromString parses each string when the class is initialised, so a malformed
             * value would throw the first time the class is used.
             */
            public static final UUID SCS_AUTH_RX_CHARACTERISTIC_UUID = UUID.fromString("4d71ec88-9678-52d5-9af1-08490ef0f07c");
            public static final UUID SCS_AUTH_TX_CHARACTERISTIC_UUID = UUID.fromString("12573631-6dcd-5ee3-b911-a83b6b3ee9b1");
        }
        public static final class TransferFileService {
            public static final UUID TFS_FILE_RX_CHARACTERISTIC_UUID = UUID.fromString("52f3a727-1fed-50ce-9bc0-b9742ffb45df");
            public static final UUID TFS_FILE_TX_CHARACTERISTIC_UUID = UUID.fromString("e0e2c887-973d-59f3-bb91-b60c3d8bcc34");
        }
        public static final class VehicleDataService {
            public static final UUID VDS_RX_CHARACTERISTIC_UUID = UUID.fromString("10a2bcca-bfeb-5861-ad82-3bfe88774779");
            public static final UUID VDS_TX_CHARACTERISTIC_UUID = UUID.fromString("7fc95000-f944-5c8b-a8be-6a83084af85d");
        }
    }
    /**
     * RckTwo's nested services reuse Rabbit's class and field names but hold different UUIDs.
     * Callers must pick the nested class that matches the connected device's kind.
     */
    public static final class RckTwo {
        public static final class SecureChannelService {
            public static final UUID SCS_AUTH_RX_CHARACTERISTIC_UUID = UUID.fromString("c33c0ff4-c3d7-59e0-abf9-39d9fa42e221");
        }
        public static final class TransferFileService {
            public static final UUID TFS_FILE_RX_CHARACTERISTIC_UUID = UUID.fromString("fa4dc9ba-797c-5440-a09f-5a7d833c2d80");
        }
    }
}

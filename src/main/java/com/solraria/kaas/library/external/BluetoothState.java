package com.solraria.kaas.library.external;

/** Whether the phone can reach the KaaS device over Bluetooth, or what is missing. */
public enum BluetoothState {
    READY, BLUETOOTH_NOT_AVAILABLE, BLUETOOTH_NOT_ENABLED, LOCATION_SERVICES_NOT_ENABLED, LOCATION_PERMISSION_NOT_GRANTED
}

/*
 * Supplies per-device values for the device component: the name and MAC address given at
 * construction, a 20-second connection timeout, and a connection state relay.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.Timeout;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

public class DeviceModule {
    final String bluetoothName;
    final String macAddress;

    public DeviceModule(String bluetoothName, String macAddress) {
        this.bluetoothName = bluetoothName;
        this.macAddress = macAddress;
    }

    /**
     * The Named qualifier tells the name apart from the MAC address, since both are plain Strings.
     */
    @Named(NamedString.BLUETOOTH_NAME)
    public String provideBluetoothName() {
        return bluetoothName;
    }

    @Named(NamedString.MAC_ADDRESS)
    public String provideMacAddress() {
        return macAddress;
    }

    /**
     * Builds a new Timeout object on every call.
     */
    public Timeout provideConnectionTimeout() {
        return new Timeout(20L, TimeUnit.SECONDS);
    }

    /**
     * The relay starts at DISCONNECTED, so a new subscriber gets that state at once, before any
     * connection exists. The DeviceScope annotation marks it as one instance per device component.
     */
    @DeviceScope
    public static BehaviorRelay<KaasBleConnection.BleConnectionState> provideConnectionStateRelay() {
        return BehaviorRelay.createDefault(KaasBleConnection.BleConnectionState.DISCONNECTED);
    }

    /**
     * Qualifier keys shared by the two provider methods and the injection points. The private
     * constructor prevents instances.
     */
    public class NamedString {
        public static final String BLUETOOTH_NAME = "string_bluetooth_name";
        public static final String MAC_ADDRESS = "string_mac_address";

        private NamedString() {}
    }

}

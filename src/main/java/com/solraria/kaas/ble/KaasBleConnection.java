package com.solraria.kaas.ble;

/**
 * Represents a connection to one Kaas Device
 */
public interface KaasBleConnection {

    /**
     * Each description equals the constant's name, so CONNECTED prints as
     * "BleConnectionState{CONNECTED}".
     */
    enum BleConnectionState {
        CONNECTING("CONNECTING"),
        CONNECTED("CONNECTED"),
        DISCONNECTED("DISCONNECTED"),
        DISCONNECTING("DISCONNECTING");
        private final String description;

        BleConnectionState(String description) {
            this.description = description;
        }

        /**
         * Only CONNECTED counts; CONNECTING and DISCONNECTING return false.
         */
        public boolean isConnected() {
            return equals(CONNECTED);
        }

        @Override
        public String toString() {
            return "BleConnectionState{" + description + '}';
        }
    }

    /**
     * The {@link KaasDevice.Type} of the Kaas Device
     *
     * @return the {@link KaasDevice.Type} of the Kaas Device
     */
    KaasDevice.Type getType();

}

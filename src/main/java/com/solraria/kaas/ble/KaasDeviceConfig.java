/*
 * Holds the settings a Kaas device connection is configured with: an authentication controller and
 * an MTU size, built only through the nested Builder. The builder substitutes
 * NoAuthenticationController when given null, and the constructor derives the BLE MTU by adding 3
 * to the builder's size.
 */
package com.solraria.kaas.ble;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.authentication.NoAuthenticationController;

import java.util.Objects;

public class KaasDeviceConfig {

    private final AuthenticationController authenticationController;
    private final int MAX_MTU_SIZE;
    private final int MAX_BLE_MTU_SIZE;

    private KaasDeviceConfig(KaasDeviceConfig.Builder builder) {
        authenticationController = builder.authenticationController;
        MAX_MTU_SIZE = builder.MAX_MTU_SIZE;
        // The 3 bytes are the ATT header (opcode plus attribute handle) that the BLE MTU includes;
        // a builder value of 244 gives 247.
        MAX_BLE_MTU_SIZE = MAX_MTU_SIZE + 3;
    }

    public AuthenticationController getAuthenticationController() {
        return authenticationController;
    }

    public int getMaxMtuSize() {
        return MAX_MTU_SIZE;
    }


    public int getMaxBleMtuSize() {
        return MAX_BLE_MTU_SIZE;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KaasDeviceConfig that = (KaasDeviceConfig) o;
        return Objects.equals(authenticationController, that.authenticationController) && (MAX_MTU_SIZE == that.MAX_MTU_SIZE) && (MAX_BLE_MTU_SIZE == that.MAX_BLE_MTU_SIZE);
    }

    @Override
    public int hashCode() {
        // Uses only the controller; objects that are equal under equals always share it, so the
        // hash stays consistent with equals.
        return Objects.hash(authenticationController);
    }

    public static class Builder {
        private final int MAX_MTU_SIZE;
        private AuthenticationController authenticationController;

        public Builder(@NonNull AuthenticationController authenticationController, int MAX_BLE_MTU_SIZE) {
            this.authenticationController = authenticationController;
            // The int passed in becomes the config's MAX_MTU_SIZE, not the BLE size.
            this.MAX_MTU_SIZE = MAX_BLE_MTU_SIZE;
        }

        public KaasDeviceConfig build() {
            if (authenticationController == null) {
                authenticationController = new NoAuthenticationController();
            }
            return new KaasDeviceConfig(this);
        }
    }
}

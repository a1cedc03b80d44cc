/*
 * Contract for authenticating a KaasBleConnection: a Single emits one of four outcome states, and
 * revoke undoes the result.
 */
package com.solraria.kaas.ble.internal.authentication;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleConnection;

import io.reactivex.Single;

public interface AuthenticationController {
    public enum AuthenticationState {
        SUCCESSFUL,
        SYNCHRONIZATION_FAILED,
        AUTHENTICATION_FAILED,
        ERROR_UNKNOWN;

        /**
         * Only SUCCESSFUL returns true; both failure states and ERROR_UNKNOWN return false.
         */
        public boolean isSuccessful() {
            return this.equals(AuthenticationState.SUCCESSFUL);
        }
    }

    Single<AuthenticationState> authenticate(@NonNull KaasBleConnection connection);

    void revoke();
}

/*
 * Interface for one DESFire authentication session: authenticate runs it over a communication
 * channel and emits the resulting state, and release ends it.
 */
package com.solraria.kaas.core.security.internal.desfire;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;

import io.reactivex.Single;

public interface Authenticator {
    Single<DesfireAuthenticationState> authenticate(@NonNull byte[] idCodeHash, @NonNull byte[] mobileDevicePublicKey, @NonNull byte[] ecuPublicKey, @NonNull DesfireCommunication security);

    void release();
}

package com.solraria.kaas.core.security.service.desfire;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;

import io.reactivex.Single;

/**
 * Authenticates with DESFire cards.
 */
public interface DesfireAuthenticator {

    /**
     * Authenticate to the DESfire card application with the given app id, with the key id and key
     * by providing desfire commands.
     *
     * @param aid           the application id
     * @param keyNo         the key number
     * @param key           the key for authentication
     * @param desfireCommunication communication interface for sending desfire commands
     * @return observable with authentication status value
     */
    Single<DesfireAuthenticationState> authenticate(@NonNull byte[] aid,
                                                    @NonNull byte[] keyNo,
                                                    @NonNull byte[] key,
                                                    @NonNull DesfireCommunication desfireCommunication);

    /**
     * Takes no arguments and returns nothing, so callers get no signal of success or failure and
     * it acts only on what the implementation holds.
     */
    void release();

}

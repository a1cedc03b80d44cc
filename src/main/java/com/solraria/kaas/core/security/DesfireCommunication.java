package com.solraria.kaas.core.security;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * DESFire UID interface for initiating DESFire authentication exchange.
 */
public interface DesfireCommunication {

    /**
     * Stream of data received through this DESFire UID.
     *
     * @return a non-null stream of @link DesfireDataContainer
     */
    Flowable<DesfireDataContainer> dataReceived();

    /**
     * Handler asked to write the provided data through this UID.
     *
     * @param request The data to be sent through this UID.
     * @return Whether the operation performed.
     */
    Single<DesfireWriteDataResponse> writeData(@NonNull DesfireWriteDataRequest request);
}

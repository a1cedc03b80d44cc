package com.solraria.kaas.core.security;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * UPPER TLS interface for initiating an upper TLS mechanism.
 */
public interface TlsCommunication {

    /**
     * Stream of data received through this UPPER TLS UID.
     *
     * @return a non-null stream of @link TlsDataContainer
     */
    Flowable<TlsDataContainer> dataReceived();

    /**
     * Handler asked to write the provided data through this UID.
     *
     * @param request The data to be sent through this UID.
     * @return Whether the operation performed.
     */
    Single<TlsWriteDataResponse> writeData(@NonNull TlsWriteDataRequest request);
}

/*
 * Declares a channel that streams incoming ciphered payloads as a Flowable and sends one raw
 * command per call, returning the write response as a Single.
 */
package com.solraria.kaas.core.security.channel;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface DeviceCommandChannel {

    Flowable<CipheredDataContainer> observeReceived();

    Single<TlsWriteDataResponse> send(
            @NonNull final byte[] command);
}

package com.solraria.kaas.core.security.channel;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

/** Transport of the TLS records between the security core and the vehicle. */
public interface CipheredChannel {

    Single<TlsWriteDataResponse> write(@NonNull byte[] data);

    Flowable<CipheredDataContainer> read();
}

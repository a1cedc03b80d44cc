/*
 * Adapts an AuthService to the TlsCommunication interface, which openSession in
 * EcuAuthenticationController hands to the security controller. Received byte arrays become
 * TlsDataContainer items, and each write sends the request payload.
 */
package com.solraria.kaas.library.internal.authentication;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Tls communication through the rabbit {@link AuthService}
 */
final class AuthTlsCommunication implements TlsCommunication {

    private final AuthService authService;

    public AuthTlsCommunication(@NonNull AuthService authService) {
        this.authService = authService;
    }

    @Override
    public final Flowable<TlsDataContainer> dataReceived() {
        // ResultMapper type 2 wraps each received byte array in a TlsDataContainer. Errors from
        // receive pass through unchanged.
        return this.authService.receive().map(new ResultMapper(2));
    }

    @Override
    public final Single<TlsWriteDataResponse> writeData(@NonNull TlsWriteDataRequest request) {
        // ResultMapper type 0 ignores the reply bytes, so every completed send yields a SUCCESSFUL
        // response. A send error fails the Single instead.
        return this.authService.send(request.getPayload()).map(new ResultMapper(0));
    }

    public static TlsWriteDataResponse buildResponse(byte[] bArr) {
        return TlsWriteDataResponse.build(TlsWriteDataResponse.State.SUCCESSFUL);
    }
}

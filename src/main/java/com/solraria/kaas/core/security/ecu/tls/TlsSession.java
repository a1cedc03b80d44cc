package com.solraria.kaas.core.security.ecu.tls;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.channel.TlsChannel;
import com.solraria.kaas.core.security.core.HandshakeResult;
import com.solraria.kaas.core.security.core.TlsMessage;
import com.solraria.kaas.core.security.core.TlsState;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public interface TlsSession {
    /**
     * retries must be zero or more. TlsSessionImpl throws IllegalArgumentException otherwise.
     */
    void setHandshakeRetry(int retries, int delay, @NonNull TimeUnit unit);
    /**
     * timeout must be above zero. TlsSessionImpl throws IllegalArgumentException otherwise.
     */
    void setHandshakeTimeout(int timeout, @NonNull TimeUnit unit);
    void attachChannel(@NonNull TlsChannel setup);
    void close();
    Single<TlsMessage> write(byte[] plainText);
    Single<HandshakeResult> handshake(byte[] handshakeData, byte[] fingerprint, @NonNull TlsChannel setup);
    Single<TlsState> getState();
    Flowable<byte[]> applicationData();
}

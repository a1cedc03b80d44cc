/*
 * Contract for a TLS session over a ciphered channel: set handshake timing, wire a channel,
 * handshake, then write plain data and read decrypted data or state.
 */
package com.solraria.kaas.core.security.ecu.tls;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.channel.CipheredChannel;
import com.solraria.kaas.core.security.core.SessionResult;
import com.solraria.kaas.core.security.core.TlsResult;
import com.solraria.kaas.core.security.core.TlsSessionStatus;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public interface TlsSession {
    /**
     * In the shown implementation, retries counts attempts after the first and delay is the pause
     * before each one.
     */
    void setHandshakeRetry(int retries, int delay, @NonNull TimeUnit unit);
    void setHandshakeTimeout(int timeout, @NonNull TimeUnit unit);
    void attachChannel(@NonNull CipheredChannel setup);
    void close();
    Single<TlsResult> write(byte[] plainText);
    Single<SessionResult> handshake(byte[] handshakeData, byte[] fingerprint, @NonNull CipheredChannel setup);
    Single<TlsSessionStatus> getState();
    Flowable<byte[]> applicationData();
}

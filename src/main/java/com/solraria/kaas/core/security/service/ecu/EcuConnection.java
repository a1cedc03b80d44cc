/*
 * Declares a reactive connection to an ECU, with a plain connect and a keyed connect that yields a
 * SessionSetupResult over a given CipheredChannel. It also sends messages, streams incoming bytes
 * and sets timeouts.
 */
package com.solraria.kaas.core.security.service.ecu;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.channel.CipheredChannel;
import com.solraria.kaas.core.security.core.ConnectResult;
import com.solraria.kaas.core.security.core.MessageBuilder;
import com.solraria.kaas.core.security.core.ResultCode;
import com.solraria.kaas.core.security.core.SessionSetupResult;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public interface EcuConnection {

    public Single<ConnectResult> connect();

    public Single<SessionSetupResult> connect(byte[] address, byte[] key, @NonNull MessageBuilder builder, @NonNull CipheredChannel transport, boolean instantTls);

    /**
     * Each send resolves to one ResultCode, whose isSuccess is true only for code 0.
     */
    public Single<ResultCode> send(byte[] message);

    public Flowable<byte[]> receivedData();

    public void disconnect();

    public void setTransport(@NonNull CipheredChannel transport);

    public void setTimeout(int i, @NonNull TimeUnit timeUnit);

    public void setTimeouts(int i, int i1, @NonNull TimeUnit timeUnit);

}

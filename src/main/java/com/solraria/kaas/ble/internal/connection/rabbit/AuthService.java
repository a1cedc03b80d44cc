package com.solraria.kaas.ble.internal.connection.rabbit;

import io.reactivex.Flowable;
import io.reactivex.Single;

/** The device's secure channel authentication service: bytes written to it and the bytes it notifies back. */
public interface AuthService {
    Flowable<byte[]> receive();

    Single<byte[]> send(byte[] bytes);
}

/*
 * Builds a new SegProtocolImpl from two providers each time get is called: one for the connection
 * and one for the frame size.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

public final class SegProtocolImpl_Factory implements Provider<SegProtocolImpl> {
    private final Provider<RxBleConnection> rxBleConnectionProvider;

    private final Provider<Integer> maxFrameSizeProvider;

    public SegProtocolImpl_Factory(
        Provider<RxBleConnection> rxBleConnectionProvider,
        Provider<Integer> maxFrameSizeProvider) {
        this.rxBleConnectionProvider = rxBleConnectionProvider;
        this.maxFrameSizeProvider = maxFrameSizeProvider;
    }

    @Override
    public SegProtocolImpl get() {
        // Unboxes the provided Integer, so a null frame size throws a NullPointerException here.
        return newInstance(rxBleConnectionProvider.get(), maxFrameSizeProvider.get().intValue());
    }

    public static SegProtocolImpl_Factory create(
        Provider<RxBleConnection> rxBleConnectionProvider,
        Provider<Integer> maxFrameSizeProvider) {
        return new SegProtocolImpl_Factory(rxBleConnectionProvider, maxFrameSizeProvider);
    }

    public static SegProtocolImpl newInstance(RxBleConnection rxBleConnection, int maxFrameSize) {
        return new SegProtocolImpl(rxBleConnection, maxFrameSize);
    }
}

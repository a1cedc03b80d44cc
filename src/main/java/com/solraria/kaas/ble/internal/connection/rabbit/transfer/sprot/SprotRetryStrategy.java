package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Retry strategy for long writes. The retry policy itself is in SprotUtils.writeOperationRetryStrategy.
 */
public final class SprotRetryStrategy implements RxBleConnection.WriteOperationRetryStrategy {
    @Override
    public final ObservableSource apply(Observable observable) {
        return SprotUtils.writeOperationRetryStrategy().apply(observable);
    }
}

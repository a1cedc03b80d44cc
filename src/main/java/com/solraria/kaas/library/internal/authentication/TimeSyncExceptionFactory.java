/*
 * Supplies the error for a failed time sync: every call returns a new KaaSBleTimeSyncException
 * whatever the selector, so a SingleError built on this factory gives each subscriber its own
 * instance.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;

import java.util.concurrent.Callable;

public final class TimeSyncExceptionFactory implements Callable {

    public final int selector;

    public TimeSyncExceptionFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object call() {
        switch(this.selector) {
            case 0:  return new KaaSBleTimeSyncException();
            default: return new KaaSBleTimeSyncException();
        }
    }
}

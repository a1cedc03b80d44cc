/*
 * Supplies the object from sync.async, fed with the value read from the rx provider on every get,
 * with instances made only through the static Callable method. A null result makes checkNotNull
 * throw NullPointerException.
 */
package com.solraria.kaas.library.internal.b.c;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Callback implements Factory<com.solraria.kaas.library.internal.a.Callable> {
    private final async sync;

    private final Provider<com.solraria.kaas.library.internal.a.rx> rx;

    private Callback(async module, Provider<com.solraria.kaas.library.internal.a.rx> rxProvider) {
        this.sync = module;
        this.rx = rxProvider;
    }

    public static Callback Callable(async module,
            Provider<com.solraria.kaas.library.internal.a.rx> rxProvider) {
        return new Callback(module, rxProvider);
    }

    @Override
    public com.solraria.kaas.library.internal.a.Callable get() {
        com.solraria.kaas.library.internal.a.Callable callable = sync.async(rx.get());
        Preconditions.checkNotNull(callable);
        return callable;
    }
}

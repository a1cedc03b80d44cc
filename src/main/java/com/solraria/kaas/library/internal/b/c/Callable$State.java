package com.solraria.kaas.library.internal.b.c;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for KaasBleClient; each get() calls the module again, and nothing is cached in
 * this class.
 */
public final class Callable$State implements Factory<KaasBleClient> {
    private final async Callable;

    private Callable$State(async module) {
        this.Callable = module;
    }

    public static Callable$State sync(async module) {
        return new Callable$State(module);
    }

    @Override
    public KaasBleClient get() {
        KaasBleClient client = Callable.sync();
        Preconditions.c(client);
        return client;
    }
}

/*
 * Supplies KaasBleClient by calling the module's provideKaasBleClient on each get, with instances
 * made through the static sync method. A null result makes checkNotNull throw NullPointerException
 * instead of returning it.
 */
package com.solraria.kaas.library.internal.b.c;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Callable$State implements Factory<KaasBleClient> {
    private final com.solraria.kaas.library.internal.di.module.KaasModule Callable;

    private Callable$State(com.solraria.kaas.library.internal.di.module.KaasModule module) {
        this.Callable = module;
    }

    public static Callable$State sync(com.solraria.kaas.library.internal.di.module.KaasModule module) {
        return new Callable$State(module);
    }

    @Override
    public KaasBleClient get() {
        KaasBleClient client = Callable.provideKaasBleClient();
        Preconditions.checkNotNull(client);
        return client;
    }
}

package com.solraria.kaas.library.internal.b.c;

import com.solraria.kaas.library.push.PushController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PushController by calling the module's providePushController on every get, with nothing
 * cached here. A null result makes checkNotNull throw NullPointerException instead of being
 * returned.
 */
public final class ConfigIntf implements Factory<PushController> {
    private final com.solraria.kaas.library.internal.di.module.KaasModule rx;

    private ConfigIntf(com.solraria.kaas.library.internal.di.module.KaasModule module) {
        this.rx = module;
    }

    public static ConfigIntf sync(com.solraria.kaas.library.internal.di.module.KaasModule module) {
        return new ConfigIntf(module);
    }

    @Override
    public PushController get() {
        PushController controller = rx.providePushController();
        Preconditions.checkNotNull(controller);
        return controller;
    }
}

package com.solraria.kaas.library.internal.b.c;

import com.solraria.kaas.library.push.PushController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PushController; it takes no providers, so each get() depends on the module
 * alone.
 */
public final class ConfigIntf implements Factory<PushController> {
    private final async rx;

    private ConfigIntf(async module) {
        this.rx = module;
    }

    public static ConfigIntf sync(async module) {
        return new ConfigIntf(module);
    }

    @Override
    public PushController get() {
        PushController controller = rx.Callable();
        Preconditions.c(controller);
        return controller;
    }
}

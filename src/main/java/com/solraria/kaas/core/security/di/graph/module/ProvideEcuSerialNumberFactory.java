/*
 * Supplies the serial number store from the module on each get and rejects a null result with
 * NullPointerException; the component wraps it so the store is created once.
 */
package com.solraria.kaas.core.security.di.graph.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideEcuSerialNumberFactory implements Provider {
    private final SecurityModule module;

    private ProvideEcuSerialNumberFactory(SecurityModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(module.provideEcuSerialNumber(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideEcuSerialNumberFactory create(SecurityModule module) {
        return new ProvideEcuSerialNumberFactory(module);
    }
}

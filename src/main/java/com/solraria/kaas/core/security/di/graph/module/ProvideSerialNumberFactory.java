/*
 * Supplies the SerialNumber from the module and rejects null; the component builds this provider
 * first and reuses it for the device id store, command processor and ecu command.
 */
package com.solraria.kaas.core.security.di.graph.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSerialNumberFactory implements Provider {
    private final SecurityModule module;

    private ProvideSerialNumberFactory(SecurityModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(module.provideSerialNumber(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideSerialNumberFactory create(SecurityModule module) {
        return new ProvideSerialNumberFactory(module);
    }
}

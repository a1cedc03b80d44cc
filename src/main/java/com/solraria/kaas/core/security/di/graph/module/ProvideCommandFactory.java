/*
 * Supplies the command processor: each get first pulls a serial number from the given provider,
 * hands it to the module, and throws NullPointerException with the given message if the module
 * returns null. Caching is left to the DoubleCheck wrapper in the component.
 */
package com.solraria.kaas.core.security.di.graph.module;

import com.solraria.kaas.core.security.core.SerialNumber;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCommandFactory implements Provider {
    private final SecurityModule module;

    private final Provider<SerialNumber> serialNumberProvider;

    private ProvideCommandFactory(SecurityModule module, Provider<SerialNumber> serialNumberProvider) {
        this.module = module;
        this.serialNumberProvider = serialNumberProvider;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(module.provideCommand(serialNumberProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point, since the constructor is private.
     */
    public static ProvideCommandFactory create(SecurityModule module, Provider<SerialNumber> serialNumberProvider) {
        return new ProvideCommandFactory(module, serialNumberProvider);
    }
}

/*
 * Supplies the crypto engine from the module on each get, throwing NullPointerException on a null
 * result; caching is left to the DoubleCheck wrapper in the component.
 */
package com.solraria.kaas.core.security.di.graph.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideEcuFactory implements Provider {
    private final SecurityModule module;

    private ProvideEcuFactory(SecurityModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(module.provideEcu(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideEcuFactory create(SecurityModule module) {
        return new ProvideEcuFactory(module);
    }
}

/*
 * Supplies the id source from the module on each get, throwing NullPointerException if the module
 * returns null; the component caches the result.
 */
package com.solraria.kaas.core.security.di.graph.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideGetIdFactory implements Provider {
    private final SecurityModule module;

    private ProvideGetIdFactory(SecurityModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(module.provideGetId(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideGetIdFactory create(SecurityModule module) {
        return new ProvideGetIdFactory(module);
    }
}

/*
 * Provider that returns the module's virtual key repository on each get call; instances come only
 * from the static create method.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import javax.inject.Provider;

public final class VirtualKeyFactory implements Provider {
    private final RepositoryModule module;

    private VirtualKeyFactory(RepositoryModule module) {
        this.module = module;
    }

    public static VirtualKeyFactory create(RepositoryModule module) {
        return new VirtualKeyFactory(module);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // No null check is applied, so a null from the module is returned as it is.
        return this.module.provideVirtualKeyRepository();
    }
}

/*
 * Supplies the shared device id store: get takes a serial number from the provider, passes it to
 * the module and rejects a null result with NullPointerException.
 */
package com.solraria.kaas.core.security.di.graph.module;

import com.solraria.kaas.core.security.core.SerialNumber;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideEcuSharedDeviceIdFactory implements Provider {
    private final SecurityModule module;

    /**
     * In the component this is the cached serial number provider, so the store receives the same
     * SerialNumber as the command processor.
     */
    private final Provider<SerialNumber> provider;

    private ProvideEcuSharedDeviceIdFactory(SecurityModule module, Provider<SerialNumber> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(module.provideEcuSharedDeviceId(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideEcuSharedDeviceIdFactory create(SecurityModule module, Provider<SerialNumber> provider) {
        return new ProvideEcuSharedDeviceIdFactory(module, provider);
    }
}

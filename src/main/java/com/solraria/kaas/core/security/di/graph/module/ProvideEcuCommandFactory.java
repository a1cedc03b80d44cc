/*
 * Supplies the EcuCommand by passing an EcuCommandImpl to the module; the component calls the
 * static method directly and builds the EcuCommandImpl itself, so idProvider is only used through
 * get.
 */
package com.solraria.kaas.core.security.di.graph.module;

import com.solraria.kaas.core.security.ecu.EcuCommand;
import com.solraria.kaas.core.security.ecu.EcuCommandImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideEcuCommandFactory implements Provider {
    private SecurityModule module;

    private Provider<EcuCommandImpl> idProvider;

    public ProvideEcuCommandFactory(SecurityModule module, Provider<EcuCommandImpl> idProvider) {
        this.module = module;
        this.idProvider = idProvider;
    }

    /**
     * A null from the module becomes a NullPointerException carrying the given message.
     */
    public static EcuCommand provideEcuCommand(SecurityModule instance, EcuCommandImpl id){
        return Preconditions.checkNotNull(instance.provideEcuCommand(id),"Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideEcuCommand(module, idProvider.get());
    }
}

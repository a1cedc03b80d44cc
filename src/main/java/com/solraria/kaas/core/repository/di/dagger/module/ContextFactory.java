/*
 * Supplies the Android Context held by a RepositoryModule in two ways: as a Provider whose get()
 * reads the module on every call, and as a static provideContext that does the same without an
 * instance. Both paths reject a null context with a NullPointerException carrying the same
 * message.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContextFactory implements Provider {
    private final RepositoryModule repositoryModule;

    private ContextFactory(RepositoryModule repositoryModule) {
        this.repositoryModule = repositoryModule;
    }

    @Override
    public final Object get() {
        Context provideContext = repositoryModule.getContext();
        Preconditions.checkNotNull(provideContext, "Cannot return null from a non-@Nullable @Provides method");
        return provideContext;
    }

    public static ContextFactory create(RepositoryModule repositoryModule) {
        return new ContextFactory(repositoryModule);
    }

    public static Context provideContext(RepositoryModule repositoryModule) {
        Context context = repositoryModule.getContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}

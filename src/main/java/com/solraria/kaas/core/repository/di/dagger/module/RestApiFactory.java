/*
 * Adapts the module's provideRestApi to a Provider that the component memoizes. Since
 * provideRestApi returns its argument unchanged, the RestApi handed out is exactly the RestApiImpl
 * the given provider yields.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Raw Provider, so get() returns Object and callers cast. Each get() asks the RestApiImpl
 * provider and passes the result through the module.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RestApiFactory implements Provider {
    private final RepositoryModule repositoryModule;
    // In DaggerRepositoryComponent this is a DoubleCheck provider, so repeated get() calls receive
    // the same RestApiImpl.
    private final Provider<RestApiImpl> retrofitProvider;

    private RestApiFactory(
            RepositoryModule repositoryModule, Provider<RestApiImpl> retrofitProvider) {
        this.repositoryModule = repositoryModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        RestApi restApi = repositoryModule.provideRestApi(retrofitProvider.get());
        // Fails with a NullPointerException only if the RestApiImpl provider returned null, as the
        // module adds nothing of its own.
        Preconditions.checkNotNull(restApi, "Cannot return null from a non-@Nullable @Provides method");
        return restApi;
    }

    public static RestApiFactory create(
            RepositoryModule repositoryModule, Provider<RestApiImpl> retrofitProvider) {
        return new RestApiFactory(repositoryModule, retrofitProvider);
    }
}

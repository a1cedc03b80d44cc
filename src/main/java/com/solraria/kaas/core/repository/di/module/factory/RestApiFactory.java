package com.solraria.kaas.core.repository.di.module.factory;

import com.solraria.kaas.core.repository.net.ApiConfig;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementation of {@link Factory} interface that provides {@link RestApi}
 */
public final class RestApiFactory implements Factory<RestApi> {
    /**
     * Injected repository module
     */
    private final RepositoryModule module;

    /**
     * Injected provider of {@link ApiConfig}
     */
    private final Provider<ApiConfig> configProvider;

    /**
     * Initialize factory instance
     *
     * @param module    {@link RepositoryModule} instance
     * @param configProvider   {@link Provider} of {@link ApiConfig} instance
     */
    private RestApiFactory(final RepositoryModule module,
                           final Provider<ApiConfig> configProvider) {
        this.module = module;
        // Only the provider is stored, so the ApiConfig is resolved at get time, not when the
        // factory is built.
        this.configProvider = configProvider;
    }

    /**
     * Create instance of {@link RestApi} factory
     *
     * @param module        {@link RepositoryModule} instance
     * @param daoProvider   {@link Provider} of {@link ApiConfig} instance
     *
     * @return {@link RestApiFactory} instance
     */
    public static RestApiFactory create(final RepositoryModule module,
                                        final Provider<ApiConfig> daoProvider) {
        // The daoProvider argument is the ApiConfig provider and is passed through unchanged.
        return new RestApiFactory(module, daoProvider);
    }

    /**
     * Provides {@link RestApi} instance
     *
     * @return {@link RestApi} instance
     */
    @Override
    public final RestApi get() {
        // Every get asks the module again with the ApiConfig the provider gives at that moment.
        // Nothing is cached here.
        RestApi api = module.provideRestApi(configProvider.get());
        Preconditions.checkNotNull(api);
        return api;
    }
}

package com.solraria.kaas.core.repository.di.module.factory;

import com.solraria.kaas.core.repository.cache.CommandCache;
import com.solraria.kaas.core.repository.cache.EcuCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementation of {@link Factory} interface that provides {@link CommandCache}
 */
public final class CommandCacheFactory implements Factory<CommandCache> {
    /**
     * Injected repository module
     */
    private final RepositoryModule module;

    /**
     * Injected provider of {@link EcuCache}
     */
    private final Provider<EcuCache> ecuCacheProvider;

    /**
     * Initialize factory instance
     *
     * @param module    {@link RepositoryModule} instance
     * @param ecuCommandyCacheProvider   {@link Provider} of {@link EcuCache} instance
     */
    private CommandCacheFactory(final RepositoryModule module,
                                final Provider<EcuCache> ecuCommandyCacheProvider) {
        this.module = module;
        // Only the provider is kept, so the EcuCache is resolved when get runs, not when the
        // factory is built.
        this.ecuCacheProvider = ecuCommandyCacheProvider;
    }

    /**
     * Create instance of {@link CommandCache} factory
     *
     * @param module        {@link RepositoryModule} instance
     * @param daoProvider   {@link Provider} of {@link EcuCache} instance
     *
     * @return {@link CommandCacheFactory} instance
     */
    public static CommandCacheFactory create(final RepositoryModule module,
                                             final Provider<EcuCache> daoProvider) {
        // The daoProvider argument is the EcuCache provider and is passed through unchanged.
        return new CommandCacheFactory(module, daoProvider);
    }

    /**
     * Provides {@link CommandCache} instance
     *
     * @return {@link CommandCache} instance
     */
    @Override
    public final CommandCache get() {
        // Every get pulls an EcuCache from the provider and asks the module for a new
        // CommandCache. Nothing is cached in this factory.
        CommandCache commandCache = module.provideCommandCache(ecuCacheProvider.get());
        Preconditions.checkNotNull(commandCache);
        return commandCache;
    }
}

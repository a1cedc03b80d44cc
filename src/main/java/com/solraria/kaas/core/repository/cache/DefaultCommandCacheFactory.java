/*
 * Supplies DefaultCommandCache instances for injection, resolving the RepositoryDatabase from the
 * wrapped provider at each get call. The factory holds no instance, so every call builds a new
 * cache, and any reuse of one instance is up to whoever holds this provider.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import javax.inject.Provider;

public final class DefaultCommandCacheFactory implements Provider {
    private final Provider<RepositoryDatabase> databaseProvider;

    private DefaultCommandCacheFactory(Provider<RepositoryDatabase> provider) {
        this.databaseProvider = provider;
    }

    public static DefaultCommandCacheFactory create(Provider<RepositoryDatabase> databaseProvider) {
        return new DefaultCommandCacheFactory(databaseProvider);
    }

    @Override
    public final Object get() {
        return new DefaultCommandCache(
                (RepositoryDatabase) this.databaseProvider.get());
    }
}

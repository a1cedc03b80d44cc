/*
 * Supplies EcuCommandCache instances for injection, pulling the RepositoryDatabase from the
 * wrapped provider only when get is called. Each get builds a new cache, because the factory keeps
 * no reference to earlier ones.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import javax.inject.Provider;

public final class EcuCommandCacheFactory implements Provider {
    private final Provider<RepositoryDatabase> databaseProvider;

    private EcuCommandCacheFactory(Provider<RepositoryDatabase> provider) {
        this.databaseProvider = provider;
    }

    public static EcuCommandCacheFactory create(Provider<RepositoryDatabase> databaseProvider) {
        return new EcuCommandCacheFactory(databaseProvider);
    }

    @Override
    public final Object get() {
        return new EcuCommandCache(
                (RepositoryDatabase) this.databaseProvider.get());
    }
}

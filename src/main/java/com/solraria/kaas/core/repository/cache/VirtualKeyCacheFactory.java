/*
 * Supplies VirtualKeyCacheImpl instances for injection, fetching the RepositoryDatabase from the
 * wrapped provider at each get call and building a new cache every time, since no instance is kept
 * here.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import javax.inject.Provider;

public final class VirtualKeyCacheFactory implements Provider {
    private final Provider<RepositoryDatabase> databaseProvider;

    private VirtualKeyCacheFactory(Provider<RepositoryDatabase> provider) {
        this.databaseProvider = provider;
    }

    public static VirtualKeyCacheFactory create(Provider<RepositoryDatabase> databaseProvider) {
        return new VirtualKeyCacheFactory(databaseProvider);
    }

    @Override
    public final Object get() {
        return new VirtualKeyCacheImpl(
                (RepositoryDatabase) this.databaseProvider.get());
    }
}

/*
 * Provider that calls the module's serialNumberDao with the QueryKeyDao from a second provider and
 * returns its result; instances come only from create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.cache.QueryKeyDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SerialNumberDaoFactory implements Provider {
  private final RepositoryModule component;

  private final Provider<QueryKeyDao> queryKeyDaoProvider;

  private SerialNumberDaoFactory(RepositoryModule component,
      Provider<QueryKeyDao> queryKeyDaoProvider) {
    this.component = component;
    this.queryKeyDaoProvider = queryKeyDaoProvider;
  }

  @Override
  public Object get() {
    // Both the provider and the module are called on every get, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(component.serialNumberDao(queryKeyDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SerialNumberDaoFactory create(RepositoryModule component,
      Provider<QueryKeyDao> queryKeyDaoProvider) {
    return new SerialNumberDaoFactory(component, queryKeyDaoProvider);
  }
}

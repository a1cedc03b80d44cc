/*
 * Provider that returns the database from the module's provideRepositoryDatabase. That method is
 * called on each get, so whether repeated calls share one database depends on it.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryDatabaseFactory implements Provider {
  private final RepositoryModule component;

  private RepositoryDatabaseFactory(RepositoryModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(component.provideRepositoryDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryDatabaseFactory create(RepositoryModule component) {
    return new RepositoryDatabaseFactory(component);
  }
}

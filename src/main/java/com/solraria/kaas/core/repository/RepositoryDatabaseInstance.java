/*
 * Holds one process-wide RepositoryDatabase in an enum singleton; only the first init call stores
 * a database, later calls are ignored, and the getter returns null before init.
 */
package com.solraria.kaas.core.repository;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

public enum RepositoryDatabaseInstance {
  INSTANCE;

  private RepositoryDatabase repositoryDatabase;

  public final RepositoryDatabase getRepositoryDatabase() {
    return repositoryDatabase;
  }

  public final void init(@NonNull RepositoryDatabase repositoryDatabase) {
    if (this.repositoryDatabase == null) {
      this.repositoryDatabase = repositoryDatabase;
    }
  }
}

/*
 * Singleton-scoped injector interface whose single method fills the dependencies of an already
 * constructed RepositoryFactory.
 */
package com.solraria.kaas.core.repository.di.dagger.component;

import com.solraria.kaas.core.repository.RepositoryFactory;

import javax.inject.Singleton;

@Singleton
public interface RepositoryFactoryInjector {
    void inject(RepositoryFactory repositoryFactory);
}

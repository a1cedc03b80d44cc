package com.solraria.kaas.core.repository.di.dagger.component;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.data.injection.ContextHolder;

import javax.inject.Singleton;

@Singleton
public interface RepositoryComponent {
    /**
     * Injects the repository dependencies
     * @param fragment the repository factory
     */
    void inject(RepositoryFactory fragment);

    /**
     * Injects the context into the given holder
     * @param ecuCommandCacheParams the holder that receives the context
     */
    void inject(ContextHolder ecuCommandCacheParams);
}

/*
 * Adapts the module's stored HttpLogLevel to a raw Provider: each get() reads it again and throws
 * a NullPointerException if the module was built with a null level. The factory keeps no state
 * besides the module.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import com.solraria.kaas.core.repository.HttpLogLevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class HttpLogLevelFactory implements Provider {
    private final RepositoryModule repositoryModule;

    private HttpLogLevelFactory(RepositoryModule repositoryModule) {
        this.repositoryModule = repositoryModule;
    }

    @Override
    public final Object get() {
        HttpLogLevel httpLogLevel = repositoryModule.getHttpLogLevel();
        Preconditions.checkNotNull(httpLogLevel, "Cannot return null from a non-@Nullable @Provides method");
        return httpLogLevel;
    }

    public static HttpLogLevelFactory create(RepositoryModule repositoryModule) {
        return new HttpLogLevelFactory(repositoryModule);
    }
}

package com.solraria.kaas.core.repository.net.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for {@link EcuCommandNetMapper} instances
 *
 * @see Factory
 */
public final class EcuCommandNetMapperFactory implements Factory<EcuCommandNetMapper> {
    /**
     * Injected ECU message entity mapper
     */
    private final Provider<com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper> mapperProvider;

    /**
     * Injected net ECU source
     */
    private final Provider<NetEcuSource> ecuSourceProvider;

    /**
     * Create factory instance
     *
     * @param ecuSourceProvider     injected ECU source
     * @param commandProvider       injected ECU message entity mapper
     */
    private EcuCommandNetMapperFactory(final Provider<NetEcuSource> ecuSourceProvider,
                                       final Provider<com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper> commandProvider) {
        // The source comes first and the mapper second, and create passes them in the same order.
        this.ecuSourceProvider = ecuSourceProvider;
        mapperProvider = commandProvider;
    }

    /**
     * Create new instance of {@link EcuCommandNetMapperFactory}
     *
     * @param ecuSourceProvider     injected ECU source
     * @param commandProvider       injected ECU message entity mapper
     *
     * @return {@link EcuCommandNetMapperFactory} instance
     */
    public static EcuCommandNetMapperFactory create(final Provider<NetEcuSource> ecuSourceProvider,
                                                    final Provider<com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper> commandProvider) {
        // The constructor is private, so this is the only way to build the factory.
        return new EcuCommandNetMapperFactory(ecuSourceProvider, commandProvider);
    }

    /**
     * Provides {@link EcuCommandNetMapper} instance
     *
     * @return {@link EcuCommandNetMapper} new instance
     */
    @Override
    public final EcuCommandNetMapper get() {
        // Each get builds a new EcuCommandNetMapper and resolves both providers at that moment.
        // This factory caches nothing.
        return new EcuCommandNetMapper(ecuSourceProvider.get(), mapperProvider.get());
    }
}

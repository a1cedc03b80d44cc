/*
 * Stateless provider kept as one shared instance; each get builds a new
 * EcuCommandPrivateDataMapper.
 */
package com.solraria.kaas.core.repository.mapper;

import javax.inject.Provider;

public final class DataMapperProvider implements Provider {

    /**
     * The shared instance is created when the holder class is first initialized, which the JVM
     * does lazily and once.
     */
    public static final class InstanceHolder {
        private static final DataMapperProvider INSTANCE = new DataMapperProvider();

        private InstanceHolder() {
        }

        public static DataMapperProvider getInstance() {
            return INSTANCE;
        }
    }

    public static DataMapperProvider create() {
        return InstanceHolder.getInstance();
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new EcuCommandPrivateDataMapper();
    }
}

/*
 * Stateless provider kept as one shared instance; each get builds a new EcuMessageEntityMapper.
 */
package com.solraria.kaas.core.repository.entity.mapper;

import javax.inject.Provider;

public final class EntityProvider implements Provider {

    /**
     * The shared instance is created when the holder class is first initialized, which the JVM
     * does lazily and once.
     */
    public static final class InstanceHolder {
        private static final EntityProvider INSTANCE = new EntityProvider();

        private InstanceHolder() {
        }

        public static EntityProvider getInstance() {
            return INSTANCE;
        }
    }

    public static EntityProvider create() {
        return InstanceHolder.getInstance();
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new EcuMessageEntityMapper();
    }
}

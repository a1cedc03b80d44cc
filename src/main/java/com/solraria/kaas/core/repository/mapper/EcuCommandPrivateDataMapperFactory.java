/*
 * Provider that builds a new EcuCommandPrivateDataMapper on every get call, while create always
 * hands back one shared factory instance.
 */
package com.solraria.kaas.core.repository.mapper;

import javax.inject.Provider;

public final class EcuCommandPrivateDataMapperFactory implements Provider {
    @Override
    public final Object get() {
        return new EcuCommandPrivateDataMapper();
    }

    public static EcuCommandPrivateDataMapperFactory create() {
        return EcuCommandPrivateDataMapperFactory.InstanceHolder.instance();
    }

    /**
     * Holder class: the JVM initializes INSTANCE once, on the first call to instance(), without
     * explicit locking.
     */
    public static final class InstanceHolder {

        private static final EcuCommandPrivateDataMapperFactory INSTANCE =
                new EcuCommandPrivateDataMapperFactory();

        public static EcuCommandPrivateDataMapperFactory instance() {
            return EcuCommandPrivateDataMapperFactory.InstanceHolder.INSTANCE;
        }

        private InstanceHolder() {
        }
    }
}

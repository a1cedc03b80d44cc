/*
 * Provider for EcuCommandMapper: get builds a new mapper on every call, while create always
 * returns the one shared factory held by InstanceHolder.
 */
package com.solraria.kaas.core.repository.net.e;

import javax.inject.Provider;

public final class EcuCommandMapperFactory implements Provider<EcuCommandMapper> {
    @Override
    public EcuCommandMapper get() {
        return new EcuCommandMapper();
    }

    public static EcuCommandMapperFactory create() {
        return InstanceHolder.get();
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * create call.
     */
    public static final class InstanceHolder {
        private static final EcuCommandMapperFactory INSTANCE = new EcuCommandMapperFactory();

        public static EcuCommandMapperFactory get() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }
}

/*
 * Supplies UnsupportedVehicleDataSource instances as a javax.inject Provider. One provider object
 * lives in the nested holder, initialized when getInstance first touches that class, and each get
 * call returns a new source.
 */
package com.solraria.kaas.library.internal.synthesis;

import javax.inject.Provider;

public final class UnsupportedVehicleDataSourceProvider implements Provider {

    public static UnsupportedVehicleDataSourceProvider getInstance() {
        return UnsupportedSourceHolder.getInstance();
    }

    @Override public final Object get() {
        return new UnsupportedVehicleDataSource();
    }

    public static final class UnsupportedSourceHolder {

        private static final UnsupportedVehicleDataSourceProvider INSTANCE = new UnsupportedVehicleDataSourceProvider();

        public static UnsupportedVehicleDataSourceProvider getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * Supplies RabbitVehicleDataSource instances through the javax.inject Provider interface. The
 * provider itself is one shared instance in a nested holder class, created when getInstance first
 * loads that class, while get builds a new source on every call.
 */
package com.solraria.kaas.library.internal.synthesis;

import javax.inject.Provider;

public final class RabbitVehicleDataSourceProvider implements Provider {

    public static RabbitVehicleDataSourceProvider getInstance() {
        return RabbitSourceHolder.getInstance();
    }

    @Override public final Object get() {
        return new RabbitVehicleDataSource();
    }

    public static final class RabbitSourceHolder {

        private static final RabbitVehicleDataSourceProvider INSTANCE = new RabbitVehicleDataSourceProvider();

        public static RabbitVehicleDataSourceProvider getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * Provider for DeviceComponentCache: create returns one shared factory held in InstanceHolder,
 * while get and newInstance build a new cache on every call.
 */
package com.solraria.kaas.ble.internal.cache;

import javax.inject.Provider;

public final class DeviceComponentCache_Factory implements Provider {
    public static final class InstanceHolder {
        /**
         * Built on first access to InstanceHolder through JVM class initialization, so no locking
         * is needed.
         */
        private static final DeviceComponentCache_Factory INSTANCE = new DeviceComponentCache_Factory();

        private InstanceHolder() {
            super();
        }
    }

    public DeviceComponentCache_Factory() {
        super();
    }

    public static DeviceComponentCache_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DeviceComponentCache newInstance() {
        return new DeviceComponentCache();
    }

    @Override
    public DeviceComponentCache get() {
        return DeviceComponentCache_Factory.newInstance();
    }
}

/*
 * Default Provider implementation: each call wraps the given component in a new
 * DeviceComponentWeakReference that is registered with no reference queue.
 */
package com.solraria.kaas.ble.internal.cache;

import com.solraria.kaas.ble.internal.DeviceComponent;

public final class DeviceComponentWeakReferenceProvider implements DeviceComponentWeakReference.Provider {
    public DeviceComponentWeakReferenceProvider() {
        super();
    }

    @Override
    public final DeviceComponentWeakReference provide(DeviceComponent deviceComponent) {
        return new DeviceComponentWeakReference(deviceComponent);
    }
}

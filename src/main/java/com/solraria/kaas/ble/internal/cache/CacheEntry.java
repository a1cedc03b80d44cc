/*
 * Read-only Map.Entry that pairs a Bluetooth name key with a weakly held DeviceComponent, so
 * getValue returns null once the component has been collected; setValue always throws
 * UnsupportedOperationException.
 */
package com.solraria.kaas.ble.internal.cache;

import com.solraria.kaas.ble.internal.DeviceComponent;

import java.util.Map;

public class CacheEntry implements Map.Entry<String, DeviceComponent> {
    private final String bluetoothName;
    private final DeviceComponentWeakReference deviceComponentWeakReference;

    public CacheEntry(String bluetoothName, DeviceComponentWeakReference deviceComponentWeakReference) {
        super();
        this.bluetoothName = bluetoothName;
        this.deviceComponentWeakReference = deviceComponentWeakReference;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(!(object instanceof CacheEntry)) {
            return false;
        }

        // Needs equal names and references that DeviceComponentWeakReference.equals accepts, which
        // requires both referents to be alive, so two entries whose components were collected are
        // unequal unless they are the same object.
        return this.bluetoothName.equals(((CacheEntry)object).getKey())
                && this.deviceComponentWeakReference.equals(((CacheEntry)object).deviceComponentWeakReference) ? true : false;
    }

    @Override
    public String getKey() {
        return this.bluetoothName;
    }

    @Override
    public DeviceComponent getValue() {
        return this.deviceComponentWeakReference.get();
    }

    @Override
    public int hashCode() {
        // The reference hash becomes 0 after collection, so an entry's hash can change while it
        // sits in a hashed collection.
        return this.deviceComponentWeakReference.hashCode() + this.bluetoothName.hashCode() * 31;
    }

    @Override
    public DeviceComponent setValue(DeviceComponent deviceComponent) {
        throw new UnsupportedOperationException("Not implemented");
    }
}

/*
 * Maps Bluetooth names to device components through weak reference wrappers, so holding an entry
 * does not keep a component alive. Lookups dereference the stored wrapper. put and entrySet first
 * sweep out wrappers that report themselves empty; get and remove do not sweep, so they may meet a
 * cleared wrapper and return null.
 */
package com.solraria.kaas.ble.internal.cache;

import com.solraria.kaas.ble.internal.DeviceComponent;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** The device components by Bluetooth name, held weakly: a component no one uses any more drops out. */
public class DeviceComponentCache extends AbstractMap<String, DeviceComponent> {
    private final HashMap<String, DeviceComponentWeakReference> cache = new HashMap<>();
    private final DeviceComponentWeakReference.Provider referenceProvider = new DeviceComponentWeakReferenceProvider();

    @Override
    public DeviceComponent get(Object key) {
        DeviceComponentWeakReference reference = cache.get(key);
        // A missing key and a collected component both return null, so callers cannot tell the two
        // cases apart.
        return reference == null ? null : reference.get();
    }

    @Override
    public DeviceComponent put(String key, DeviceComponent value) {
        evictEmptyReferences();
        DeviceComponentWeakReference previous = cache.put(key, referenceProvider.provide(value));
        // The replaced value is returned only while its component is still reachable; replacing a
        // cleared wrapper yields null.
        return previous == null ? null : previous.get();
    }

    @Override
    public DeviceComponent remove(Object key) {
        DeviceComponentWeakReference previous = cache.remove(key);
        return previous == null ? null : previous.get();
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    public Set<Map.Entry<String, DeviceComponent>> entrySet() {
        // The result is a fresh snapshot, and AbstractMap builds size, containsKey and iteration
        // on it. Removing from the returned set leaves the cache untouched, and a component
        // collected after the sweep can still appear in it.
        evictEmptyReferences();
        Set<Map.Entry<String, DeviceComponent>> entries = new HashSet<>();
        for (Map.Entry<String, DeviceComponentWeakReference> entry : cache.entrySet()) {
            entries.add(new CacheEntry(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    /**
     * Removing through the values iterator drops the whole mapping, which is the permitted way to
     * delete from a HashMap during iteration.
     */
    private void evictEmptyReferences() {
        for (Iterator<DeviceComponentWeakReference> it = cache.values().iterator(); it.hasNext(); ) {
            if (it.next().isEmpty()) {
                it.remove();
            }
        }
    }
}

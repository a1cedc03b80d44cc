/*
 * Weak reference to a DeviceComponent whose equality and containment compare the devices the
 * components provide, not the components themselves. It also reports when the referent is gone.
 */
package com.solraria.kaas.ble.internal.cache;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.DeviceComponent;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class DeviceComponentWeakReference extends WeakReference<DeviceComponent> {
    public interface Provider {
        DeviceComponentWeakReference provide(DeviceComponent component);
    }

    public DeviceComponentWeakReference(DeviceComponent referent) {
        super(referent);
    }

    public DeviceComponentWeakReference(DeviceComponent referent, ReferenceQueue<? super DeviceComponent> q) {
        super(referent, q);
    }

    public boolean contains(Object deviceComponent) {
        DeviceComponent referent = this.get();
        // Compares the provided devices by identity (==), while equals uses equals(); both return
        // false once this referent has been collected.
        return deviceComponent instanceof DeviceComponent && referent != null && referent.provideDevice() == (((DeviceComponent)deviceComponent).provideDevice()) ? true : false;
    }

    @Override
    public boolean equals(Object object) {
        // Accepts any WeakReference, not only this class, as long as its referent is a
        // DeviceComponent.
        if(!(object instanceof WeakReference)) {
            return false;
        }

        DeviceComponent referent = (DeviceComponent)this.get();
        Object reference = ((WeakReference)object).get();
        return referent != null && reference instanceof DeviceComponent && referent.provideDevice().equals(((DeviceComponent)reference).provideDevice()) ? true : false;
    }

    @Override
    public int hashCode() {
        // Falls back to 0 once the referent is cleared, so the hash is not stable across
        // collection.
        return Utils.isNull(((DeviceComponent)this.get())) ? 0 : this.get().hashCode();
    }

    /**
     * True once the referent has been cleared, or if null was wrapped from the start.
     */
    public boolean isEmpty() {
        return this.get() == null ? true : false;
    }
}

/*
 * Returns the KaasDevice for a Bluetooth name, building and caching a per-device component on the
 * first request. A cached name is read without locking. A miss checks again while holding the
 * cache's lock, so two threads cannot build two components for one name. The MAC address matters
 * only when building: a cached name is served even if the MAC is null, and an uncached name with a
 * null MAC returns null.
 */
package com.solraria.kaas.ble.internal;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.ClientScope;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.cache.DeviceComponentCache;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

@ClientScope
public class KaasDeviceProvider {

  private final Map<String, DeviceComponent> cachedDeviceComponents;

  private final Provider<DeviceComponent.Builder> deviceComponentBuilder;

  @Inject
  public KaasDeviceProvider(DeviceComponentCache cachedDeviceComponents,
                            Provider<DeviceComponent.Builder> deviceComponentBuilder) {
    this.cachedDeviceComponents = cachedDeviceComponents;
    this.deviceComponentBuilder = deviceComponentBuilder;
  }

  public KaasDevice getKaasDevice(@NonNull String name, String macAddress) {
    DeviceComponent deviceComponent = cachedDeviceComponents.get(name);
    if (deviceComponent != null) {
      return deviceComponent.provideDevice();
    }

    // Check the cache again under the lock before building a new component.
    synchronized (cachedDeviceComponents) {
      deviceComponent = cachedDeviceComponents.get(name);
      if (deviceComponent != null) {
        return deviceComponent.provideDevice();
      }

      if (macAddress == null) {
        return null;
      }

      // The component is built with this name and MAC. Later calls for the same name return this
      // device, even if they pass a different MAC.
      deviceComponent = deviceComponentBuilder.get()
          .deviceModule(new DeviceModule(name, macAddress))
          .build();
      KaasDevice device = deviceComponent.provideDevice();

      // Stored only after provideDevice returns, so a build that throws leaves no cache entry and
      // the next call tries again.
      cachedDeviceComponents.put(name, deviceComponent);

      return device;
    }
  }

}

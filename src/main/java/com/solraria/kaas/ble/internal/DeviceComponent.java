/*
 * Device-scoped component that hands out the device; its builder takes a DeviceModule and then
 * builds.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasDevice;

@DeviceScope
public interface DeviceComponent {

  KaasDevice provideDevice();

  interface Builder {
    Builder deviceModule(DeviceModule deviceModule);

    DeviceComponent build();
  }

}

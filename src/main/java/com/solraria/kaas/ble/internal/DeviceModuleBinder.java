/*
 * Declares that KaasDeviceImpl is the implementation served for KaasDevice.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasDevice;

abstract class DeviceModuleBinder {
  public DeviceModuleBinder() {}

  public abstract KaasDevice bindDevice(KaasDeviceImpl device);
}

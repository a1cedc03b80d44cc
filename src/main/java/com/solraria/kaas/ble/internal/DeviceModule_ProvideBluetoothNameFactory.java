/*
 * Dagger Provider for the device's Bluetooth name, read from a DeviceModule. get() delegates to
 * the static helper. Through Preconditions, that helper throws NullPointerException with a fixed
 * message if the module returns null.
 */
package com.solraria.kaas.ble.internal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideBluetoothNameFactory implements Provider<String> {
  private final DeviceModule module;

  public DeviceModule_ProvideBluetoothNameFactory(DeviceModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBluetoothName(module);
  }

  public static DeviceModule_ProvideBluetoothNameFactory create(DeviceModule module) {
    return new DeviceModule_ProvideBluetoothNameFactory(module);
  }

  public static String provideBluetoothName(DeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideBluetoothName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

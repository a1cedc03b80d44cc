/*
 * Dagger Provider for the device connection timeout. get() calls the module's method through a
 * static helper that rejects null. With the DeviceModule shown, each call yields a fresh 20-second
 * Timeout.
 */
package com.solraria.kaas.ble.internal;

import com.polidea.rxandroidble2.Timeout;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideConnectionTimeoutFactory implements Provider<Timeout> {
  private final DeviceModule module;

  public DeviceModule_ProvideConnectionTimeoutFactory(DeviceModule module) {
    this.module = module;
  }

  @Override
  public Timeout get() {
    return provideConnectionTimeout(module);
  }

  public static DeviceModule_ProvideConnectionTimeoutFactory create(DeviceModule module) {
    return new DeviceModule_ProvideConnectionTimeoutFactory(module);
  }

  public static Timeout provideConnectionTimeout(DeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideConnectionTimeout(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provider for VirtualKeyMapper: get creates a new mapper on every call, and create returns the
 * single factory kept in InstanceHolder, which is built when the holder class is first loaded.
 */
package com.solraria.kaas.core.repository.net.e;

import javax.inject.Provider;

public final class VirtualKeyMapperFactory implements Provider<VirtualKeyMapper> {
  @Override
  public VirtualKeyMapper get() {
    return new VirtualKeyMapper();
  }

  public static VirtualKeyMapperFactory create() {
    return InstanceHolder.get();
  }

  public static final class InstanceHolder {
    private static final VirtualKeyMapperFactory INSTANCE = new VirtualKeyMapperFactory();

    public static VirtualKeyMapperFactory get() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}

/*
 * Provider whose get() builds a new VirtualKeyConverter on each call; create() returns the single
 * factory instance kept in the nested holder class.
 */
package com.solraria.kaas.library.converter;

import javax.inject.Provider;

public final class VirtualKeyConverterFactory implements Provider<VirtualKeyConverter> {
  @Override
  public VirtualKeyConverter get() {
    return new VirtualKeyConverter();
  }

  public static VirtualKeyConverterFactory create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    private static final VirtualKeyConverterFactory instance = new VirtualKeyConverterFactory();

    public static VirtualKeyConverterFactory getInstance() {
      return instance;
    }
  }
}

/*
 * Provider that builds a new EcuCommandPrivate on each get call, using a mapper and an ECU message
 * mapper taken from the two providers captured at creation. Both providers are asked again on
 * every get, so whether those dependencies are shared depends on the providers passed in, not on
 * this factory.
 */
package com.solraria.kaas.core.repository.net.e;

import com.solraria.kaas.core.repository.entity.mapper.EcuMessageMapper;

import javax.inject.Provider;

public final class EcuCommandPrivateFactory implements Provider<EcuCommandPrivate> {
  private final Provider<EcuCommandMapper> mapperProvider;
  private final Provider<EcuMessageMapper> ecuMessageMapperProvider;

  private EcuCommandPrivateFactory(Provider<EcuCommandMapper> mapperProvider, Provider<EcuMessageMapper> ecuMessageMapperProvider) {
    this.mapperProvider = mapperProvider;
    this.ecuMessageMapperProvider = ecuMessageMapperProvider;
  }

  @Override
  public EcuCommandPrivate get() {
    return new EcuCommandPrivate(mapperProvider.get(), ecuMessageMapperProvider.get());
  }

  /**
   * The only way to obtain a factory, since the constructor is private; each call returns a new
   * factory around the given providers.
   */
  public static EcuCommandPrivateFactory create(Provider<EcuCommandMapper> mapperProvider, Provider<EcuMessageMapper> ecuMessageMapperProvider) {
    return new EcuCommandPrivateFactory(mapperProvider, ecuMessageMapperProvider);
  }
}

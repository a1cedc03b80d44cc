/*
 * Builds a new VirtualKeyDataRepository on each get() call from three injected providers, one per
 * constructor argument. Instances come only from the static create method, which stores the
 * providers unchanged. No repository is cached, so whether objects are shared depends on what the
 * providers return.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.VirtualKeyVersionFactory;
import com.solraria.kaas.core.repository.entity.mapper.EcuCommandEntityMapper;
import com.solraria.kaas.core.repository.entity.mapper.VirtualKeyEntityMapper;

import javax.inject.Provider;

public final class VirtualKeyDataRepositoryProvider implements Provider<VirtualKeyDataRepository> {
  /**
   * Supplies the VirtualKeyVersionFactory, which is passed first to the repository constructor.
   */
  private final Provider<VirtualKeyVersionFactory> ecuMessageDataStoreFactoryProvider;

  /**
   * Supplies the EcuCommandEntityMapper, which is passed as the second constructor argument.
   */
  private final Provider<EcuCommandEntityMapper> ecuMessageDataMapperProvider;

  /**
   * Supplies the VirtualKeyEntityMapper, which is passed as the third constructor argument.
   */
  private final Provider<VirtualKeyEntityMapper> ecuCommandProvider;

  /**
   * The constructor is private, so create is the only way to build an instance.
   */
  private VirtualKeyDataRepositoryProvider(
      Provider<VirtualKeyVersionFactory> ecuMessageDataStoreFactoryProvider,
      Provider<EcuCommandEntityMapper> ecuMessageDataMapperProvider,
      Provider<VirtualKeyEntityMapper> ecuCommandProvider) {
    this.ecuMessageDataStoreFactoryProvider = ecuMessageDataStoreFactoryProvider;
    this.ecuMessageDataMapperProvider = ecuMessageDataMapperProvider;
    this.ecuCommandProvider = ecuCommandProvider;
  }

  @Override
  public VirtualKeyDataRepository get() {
    // Every provider is queried anew on each call. The argument order (version factory, command
    // mapper, key mapper) must match the repository constructor's order.
    return new VirtualKeyDataRepository(
        ecuMessageDataStoreFactoryProvider.get(),
        ecuMessageDataMapperProvider.get(),
        ecuCommandProvider.get());
  }

  public static VirtualKeyDataRepositoryProvider create(
      Provider<VirtualKeyVersionFactory> ecuMessageDataStoreFactoryProvider,
      Provider<EcuCommandEntityMapper> ecuMessageDataMapperProvider,
      Provider<VirtualKeyEntityMapper> ecuCommandProvider) {
    return new VirtualKeyDataRepositoryProvider(
        ecuMessageDataStoreFactoryProvider,
        ecuMessageDataMapperProvider,
        ecuCommandProvider);
  }
}

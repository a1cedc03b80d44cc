/*
 * Provider that builds the module's sharedDeviceIdCache from the EncryptionKeyStore given by a
 * second provider; instances come only from create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.cache.EncryptionKeyStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDeviceIdCacheFactory implements Provider {
  private final RepositoryModule component;

  /**
   * Queried on each get rather than once, so the module gets whatever key store this provider
   * yields at that call.
   */
  private final Provider<EncryptionKeyStore> encryptionKeyStoreProvider;

  private SharedDeviceIdCacheFactory(RepositoryModule component,
      Provider<EncryptionKeyStore> encryptionKeyStoreProvider) {
    this.component = component;
    this.encryptionKeyStoreProvider = encryptionKeyStoreProvider;
  }

  @Override
  public Object get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(component.sharedDeviceIdCache(encryptionKeyStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedDeviceIdCacheFactory create(RepositoryModule component,
      Provider<EncryptionKeyStore> encryptionKeyStoreProvider) {
    return new SharedDeviceIdCacheFactory(component, encryptionKeyStoreProvider);
  }
}

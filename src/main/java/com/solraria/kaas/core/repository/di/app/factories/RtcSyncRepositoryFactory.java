/*
 * Provider that passes the RTC sync data repository from a second provider into the module's
 * provideRtcSyncRepository and returns the result; instances come only from create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RtcSyncRepositoryFactory implements Provider {
  private final RepositoryModule component;

  /**
   * Read on each get, so the module receives whatever this provider yields at that moment.
   */
  private final Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private RtcSyncRepositoryFactory(RepositoryModule component,
      Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider) {
    this.component = component;
    this.rtcSyncDataRepositoryProvider = rtcSyncDataRepositoryProvider;
  }

  @Override
  public Object get() {
    // A null result throws NullPointerException with this message rather than being returned.
    return Preconditions.checkNotNull(component.provideRtcSyncRepository(rtcSyncDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RtcSyncRepositoryFactory create(RepositoryModule component,
      Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider) {
    return new RtcSyncRepositoryFactory(component, rtcSyncDataRepositoryProvider);
  }
}

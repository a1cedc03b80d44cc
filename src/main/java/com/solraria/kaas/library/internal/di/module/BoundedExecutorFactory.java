package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.c.RabbitExecutor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoundedExecutorFactory implements Provider {
  private final KaasModule module;

  private final Provider<RabbitExecutor> workQueueProvider;

  private BoundedExecutorFactory(KaasModule module, Provider<RabbitExecutor> workQueueProvider) {
    this.module = module;
    this.workQueueProvider = workQueueProvider;
  }

  /**
   * Takes a RabbitExecutor from its provider and calls the module on every get(), with no caching; a
   * null result throws NullPointerException.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        module.provideBoundedExecutor(workQueueProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BoundedExecutorFactory create(KaasModule module, Provider<RabbitExecutor> workQueueProvider) {
    return new BoundedExecutorFactory(module, workQueueProvider);
  }
}

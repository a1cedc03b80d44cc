package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.executor.WorkQueue;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoundedExecutorFactory implements Provider {
  private final LibraryModule module;

  private final Provider<WorkQueue> workQueueProvider;

  private BoundedExecutorFactory(LibraryModule module, Provider<WorkQueue> workQueueProvider) {
    this.module = module;
    this.workQueueProvider = workQueueProvider;
  }

  /**
   * Takes a WorkQueue from its provider and calls the module on every get(), with no caching; a
   * null result throws NullPointerException.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        module.provideBoundedExecutor(workQueueProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BoundedExecutorFactory create(LibraryModule module, Provider<WorkQueue> workQueueProvider) {
    return new BoundedExecutorFactory(module, workQueueProvider);
  }
}

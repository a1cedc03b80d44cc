/*
 * Provider whose create() returns the one instance kept in the nested holder, while each get()
 * builds a new RabbitExecutor, and so a new thread pool, on every call.
 */
package com.solraria.kaas.library.c;

import javax.inject.Provider;

public final class RabbitExecutorProvider implements Provider<BoundedExecutor> {

  public static RabbitExecutorProvider create() {
    return InstanceHolder.getInstance();
  }

  @Override
  public BoundedExecutor get() {
    return new RabbitExecutor();
  }

  public static final class InstanceHolder {
    private static final RabbitExecutorProvider instance = new RabbitExecutorProvider();

    public static RabbitExecutorProvider getInstance() {
      return instance;
    }
  }
}

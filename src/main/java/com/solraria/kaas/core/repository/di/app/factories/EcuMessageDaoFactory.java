/*
 * Provider that returns the module's ecuMessageDao result, calling it again on each get.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import javax.inject.Provider;

public final class EcuMessageDaoFactory implements Provider {
  private final RepositoryModule component;

  private EcuMessageDaoFactory(RepositoryModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // There is no null check here, so a null result reaches the caller as it is.
    return component.ecuMessageDao();
  }

  public static EcuMessageDaoFactory create(RepositoryModule component) {
    return new EcuMessageDaoFactory(component);
  }
}

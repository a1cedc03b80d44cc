/*
 * Provider that returns the module's virtualKeyDao result, calling it again on each get.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import javax.inject.Provider;

public final class VirtualKeyDaoFactory implements Provider {
  private final RepositoryModule component;

  private VirtualKeyDaoFactory(RepositoryModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // A null result is returned as it is, with no check.
    return component.virtualKeyDao();
  }

  public static VirtualKeyDaoFactory create(RepositoryModule component) {
    return new VirtualKeyDaoFactory(component);
  }
}

package com.solraria.kaas.library.internal.di.module;

import javax.inject.Provider;

public final class StateProvider implements Provider {
  private LibraryModule module;

  /**
   * Boxes the module's flag into a Boolean on each call.
   */
  @Override
  public final Object get() {
    return module.isStateEnabled();
  }

  public static boolean isStateEnabled(LibraryModule module) {
    return module.isStateEnabled();
  }

}

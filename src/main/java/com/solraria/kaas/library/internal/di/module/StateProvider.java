/*
 * Exposes KaasModule.isSyncEnabled through get(), which boxes the boolean on each call, and
 * through the static isStateEnabled.
 */
package com.solraria.kaas.library.internal.di.module;

import javax.inject.Provider;

public final class StateProvider implements Provider {
  private KaasModule module;

  public StateProvider(KaasModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return module.isSyncEnabled();
  }

  public static boolean isStateEnabled(KaasModule module) {
    return module.isSyncEnabled();
  }

}

/*
 * Builds a new KaasPreferences from the current Context on every get call, so a single shared
 * instance depends on whoever caches it. The raw Provider type makes get return Object, and create
 * is the only way to obtain a factory.
 */
package com.solraria.kaas.library.preferences;

import android.content.Context;

import javax.inject.Provider;

public final class KaasPreferencesFactory implements Provider {

  private final Provider<Context> contextProvider;

  private KaasPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new KaasPreferences(this.contextProvider.get());
  }

  public static KaasPreferencesFactory create(Provider<Context> contextProvider) {
    return new KaasPreferencesFactory(contextProvider);
  }
}

/*
 * A raw-typed Provider that builds a new SecuredKaasPreferences from the Context supplied at each
 * get call; callers receive Object and must cast. The private constructor leaves create as the
 * only way in.
 */
package com.solraria.kaas.library.preferences;

import android.content.Context;

import javax.inject.Provider;

public final class SecuredKaasPreferencesFactory implements Provider {

  private final Provider<Context> contextProvider;

  private SecuredKaasPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new SecuredKaasPreferences(this.contextProvider.get());
  }

  public static SecuredKaasPreferencesFactory create(Provider<Context> contextProvider) {
    return new SecuredKaasPreferencesFactory(contextProvider);
  }
}

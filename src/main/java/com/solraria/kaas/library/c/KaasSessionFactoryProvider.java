/*
 * Injection provider whose get() builds a new KaasSessionFactory on every call, while create()
 * always returns the one provider instance kept in the nested holder class, created when that
 * holder is first loaded.
 */
package com.solraria.kaas.library.c;

import com.solraria.kaas.library.KaasSessionFactory;

import javax.inject.Provider;

public final class KaasSessionFactoryProvider implements Provider<KaasSessionFactory> {
  public static KaasSessionFactoryProvider create() {
    return InstanceHolder.getInstance();
  }

  @Override
  public KaasSessionFactory get() {
    return new KaasSessionFactory();
  }

  public static final class InstanceHolder {
    private static final KaasSessionFactoryProvider instance = new KaasSessionFactoryProvider();

    public static KaasSessionFactoryProvider getInstance() {
      return instance;
    }
  }
}

/*
 * Provider that builds a SynthesisService on each get() call. It passes the instance from
 * serviceProvider to the module's synthesisService method. A null from the module becomes a
 * NullPointerException rather than being returned.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.internal.synthesis.SynthesisService;
import com.solraria.kaas.library.internal.synthesis.SynthesisServiceImpl;

import javax.inject.Provider;

public final class SynthesisServiceFactory implements Provider<SynthesisService> {
  private final AppModule module;

  private final Provider<SynthesisServiceImpl> serviceProvider;

  private SynthesisServiceFactory(AppModule module, Provider<SynthesisServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  /**
   * The constructor is private, so instances come only from this factory method.
   */
  public static SynthesisServiceFactory create(AppModule module, Provider<SynthesisServiceImpl> serviceProvider) {
    return new SynthesisServiceFactory(module, serviceProvider);
  }

  @Override
  public final SynthesisService get() {
    // serviceProvider.get() is called on every get(), so reuse of the impl depends on that
    // provider.
    SynthesisService provided = module.synthesisService(serviceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}

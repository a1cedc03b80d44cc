/*
 * Each get() takes a SynthesizerImpl from its provider and returns what
 * KaasModule.provideSynthesizer makes of it, storing nothing between calls.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.internal.synthesizer.SynthesizerImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynthesizerFactory implements Provider {
  private final KaasModule module;

  private final Provider<SynthesizerImpl> synthesizerImplProvider;

  private SynthesizerFactory(KaasModule module, Provider<SynthesizerImpl> synthesizerImplProvider) {
    this.module = module;
    this.synthesizerImplProvider = synthesizerImplProvider;
  }

  @Override
  public final Object get() {
    // checkNotNull throws NullPointerException with the message below when provideSynthesizer
    // returns null.
    return Preconditions.checkNotNull(
        module.provideSynthesizer(synthesizerImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SynthesizerFactory create(
      KaasModule module, Provider<SynthesizerImpl> synthesizerImplProvider) {
    return new SynthesizerFactory(module, synthesizerImplProvider);
  }
}

/*
 * Dependency-injection provider that builds a ConnectionCheck from seven dependencies. get() calls
 * get() on each stored Provider at call time and constructs a new ConnectionCheck on every call.
 * The static create() does the same construction from instances the caller has already resolved.
 * Both pass arguments in the same order, so the constructor call sites are the only place that
 * order is defined.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.synthesis.Synthesizer;
import com.solraria.kaas.library.preferences.KaasPreferences;

import javax.inject.Provider;

public final class ConnectionCheckFactory implements Provider {
  private Provider<KaasPreferences> sessionProvider;

  private Provider<KaasBleClient> bleClientProvider;

  /**
   * The two Synthesizer providers have the same type. get() passes synthesizerProvider sixth and
   * synthesizer2Provider seventh, so swapping them anywhere would silently swap the two
   * synthesizers without a compile error.
   */
  private Provider<Synthesizer> synthesizer2Provider;

  private Provider<CommandRunner> commandRunnerProvider;

  private Provider<BoundedExecutor> boundedExecutorProvider;

  private Provider<KaasSessionFactory> sessionFactoryProvider;

  private Provider<Synthesizer> synthesizerProvider;

  public ConnectionCheckFactory(
      Provider<BoundedExecutor> boundedExecutorProvider,
      Provider<KaasSessionFactory> sessionFactoryProvider,
      Provider<KaasPreferences> sessionProvider,
      Provider<KaasBleClient> bleClientProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<Synthesizer> synthesizerProvider,
      Provider<Synthesizer> synthesizer2Provider) {
    this.boundedExecutorProvider = boundedExecutorProvider;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.bleClientProvider = bleClientProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.synthesizerProvider = synthesizerProvider;
    this.synthesizer2Provider = synthesizer2Provider;
  }

  /**
   * Returns Object to satisfy the raw Provider interface, so callers cast the result to
   * ConnectionCheck. Every call resolves all seven providers again, so whether dependencies are
   * shared between checks depends on how each provider is scoped.
   */
  @Override
  public final Object get() {
    return new ConnectionCheck(
        boundedExecutorProvider.get(),
        sessionFactoryProvider.get(),
        sessionProvider.get(),
        bleClientProvider.get(),
        commandRunnerProvider.get(),
        synthesizerProvider.get(),
        synthesizer2Provider.get());
  }

  /**
   * Equivalent to get() for callers that already hold the dependencies. connectionSynthesizer goes
   * in the sixth position and synthesizer2 in the seventh, matching get().
   */
  public static ConnectionCheck create(BoundedExecutor boundedExecutor,
      KaasSessionFactory sessionFactory, KaasPreferences session, KaasBleClient bleClient,
      CommandRunner commandRunner, Synthesizer connectionSynthesizer, Synthesizer synthesizer2) {
    return new ConnectionCheck(
        boundedExecutor,
        sessionFactory,
        session,
        bleClient,
        commandRunner,
        connectionSynthesizer,
        synthesizer2);
  }
}

/*
 * Supplies BleSessionUseCase instances for dependency injection. The constructor stores five
 * providers, and each get() call pulls one value from every provider and builds a new use case
 * from them. The static create() builds one directly from values the caller has already resolved.
 * Each get() constructs a separate BleSessionUseCase, but the dependencies it receives are
 * whatever the wrapped providers hand out.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.preferences.KaasPreferences;

import javax.inject.Provider;

public final class BleSessionUseCaseProvider implements Provider {
  private Provider<BoundedExecutor> executorProvider;

  private Provider<KaasSessionFactory> factoryProvider;

  private Provider<KaasPreferences> preferencesProvider;

  private Provider<KaasBleClient> clientProvider;

  private Provider<CommandRunner> commandRunnerProvider;

  public BleSessionUseCaseProvider(
      Provider<BoundedExecutor> executorProvider,
      Provider<KaasSessionFactory> factoryProvider,
      Provider<KaasPreferences> preferencesProvider,
      Provider<KaasBleClient> clientProvider,
      Provider<CommandRunner> commandRunnerProvider) {
    this.executorProvider = executorProvider;
    this.factoryProvider = factoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.clientProvider = clientProvider;
    this.commandRunnerProvider = commandRunnerProvider;
  }

  @Override
  public final Object get() {
    // Providers are resolved in argument order on every call. get() returns Object because the
    // class implements the raw Provider type, so callers must cast the result.
    return new BleSessionUseCase(
        executorProvider.get(),
        factoryProvider.get(),
        preferencesProvider.get(),
        clientProvider.get(),
        commandRunnerProvider.get());
  }

  public static BleSessionUseCase create(
      BoundedExecutor executor,
      KaasSessionFactory factory,
      KaasPreferences preferences,
      KaasBleClient client,
      CommandRunner commandRunner) {
    return new BleSessionUseCase(executor, factory, preferences, client, commandRunner);
  }
}

/*
 * Supplies VehicleControllerUseCase instances for injection. It holds seven providers and asks
 * every one of them again on each get(), so each call builds a fresh use case from whatever those
 * providers return. The static create() takes the same seven values already resolved and passes
 * them in the same positions.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;
import com.solraria.kaas.library.preferences.KaasPreferences;

import javax.inject.Provider;

/**
 * Each get() builds a new VehicleControllerUseCase. rabbitProvider and mouseProvider both supply
 * VehicleDataSource, so their order alone decides which controller fills which constructor
 * slot.
 */
public final class VehicleControllerUseCaseProvider implements Provider {
  private Provider<BoundedExecutor> executorProvider;

  /**
   * Holds a KaasSessionFactory provider, the same type the sibling providers call factoryProvider.
   * It fills the second constructor argument.
   */
  private Provider<KaasSessionFactory> optionsProvider;

  private Provider<KaasPreferences> preferencesProvider;

  private Provider<KaasBleClient> clientProvider;

  private Provider<CommandRunner> commandRunnerProvider;

  /**
   * Goes into the sixth argument slot, named rabbitController in create().
   */
  private Provider<VehicleDataSource> rabbitProvider;

  /**
   * Goes into the seventh slot. Both controller providers share one type, so the compiler cannot
   * catch these two being exchanged.
   */
  private Provider<VehicleDataSource> mouseProvider;

  public VehicleControllerUseCaseProvider(
      Provider<BoundedExecutor> executorProvider,
      Provider<KaasSessionFactory> optionsProvider,
      Provider<KaasPreferences> preferencesProvider,
      Provider<KaasBleClient> clientProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<VehicleDataSource> rabbitProvider,
      Provider<VehicleDataSource> mouseProvider) {
    this.executorProvider = executorProvider;
    this.optionsProvider = optionsProvider;
    this.preferencesProvider = preferencesProvider;
    this.clientProvider = clientProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.rabbitProvider = rabbitProvider;
    this.mouseProvider = mouseProvider;
  }

  @Override
  public final Object get() {
    // Arguments are evaluated left to right. A provider that throws aborts construction before any
    // later provider is called.
    return new VehicleControllerUseCase(
        executorProvider.get(),
        optionsProvider.get(),
        preferencesProvider.get(),
        clientProvider.get(),
        commandRunnerProvider.get(),
        rabbitProvider.get(),
        mouseProvider.get());
  }

  /**
   * Used when the dependencies are already at hand. Its parameter order must stay identical to
   * get(), because both feed the same constructor positionally.
   */
  public static VehicleControllerUseCase create(
      BoundedExecutor executor,
      KaasSessionFactory options,
      KaasPreferences preferences,
      KaasBleClient client,
      CommandRunner commandRunner,
      VehicleDataSource rabbitController,
      VehicleDataSource mouseVehicleDataController) {
    return new VehicleControllerUseCase(
        executor,
        options,
        preferences,
        client,
        commandRunner,
        rabbitController,
        mouseVehicleDataController);
  }
}

/*
 * Dependency-injection provider that assembles a VehicleOperation from eleven dependencies. get()
 * resolves each stored Provider at call time and constructs a new VehicleOperation on every call.
 * The static create() builds the same object from already-resolved instances. Both use the same
 * argument order: executor, session factory, preferences, BLE client, key repository, command
 * runner, time sync manager, security controller, message sender, command sender, editor.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.ecu.EcuCommandSender;
import com.solraria.kaas.library.internal.ecu.EcuMessageSender;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.preferences.Editor;
import com.solraria.kaas.library.preferences.KaasPreferences;

import javax.inject.Provider;

public final class OperationFactory implements Provider {
  /**
   * The fields are declared in an order unrelated to the constructor parameters. Only the
   * constructor assignments and the argument list in get() determine which provider feeds which
   * VehicleOperation parameter.
   */
  private Provider<BoundedExecutor> boundedExecutorProvider;

  private Provider<TimeSyncManager> timeSyncManagerProvider;

  private Provider<Editor> editorProvider;

  private Provider<KaasPreferences> sessionProvider;

  private Provider<SecurityController> securityControllerProvider;

  private Provider<EcuMessageSender> messageSenderProvider;

  private Provider<EcuCommandSender> commandSenderProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<VirtualKeyRepository> repositoryProvider;

  private Provider<KaasSessionFactory> sessionFactoryProvider;

  private Provider<CommandRunner> commandRunnerProvider;

  public OperationFactory(
      Provider<BoundedExecutor> boundedExecutorProvider,
      Provider<KaasSessionFactory> sessionFactoryProvider,
      Provider<KaasPreferences> sessionProvider,
      Provider<KaasBleClient> bleClientProvider,
      Provider<VirtualKeyRepository> repositoryProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<TimeSyncManager> timeSyncManagerProvider,
      Provider<SecurityController> securityControllerProvider,
      Provider<EcuMessageSender> messageSenderProvider,
      Provider<EcuCommandSender> commandSenderProvider,
      Provider<Editor> editorProvider) {
    this.boundedExecutorProvider = boundedExecutorProvider;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.bleClientProvider = bleClientProvider;
    this.repositoryProvider = repositoryProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.timeSyncManagerProvider = timeSyncManagerProvider;
    this.securityControllerProvider = securityControllerProvider;
    this.messageSenderProvider = messageSenderProvider;
    this.commandSenderProvider = commandSenderProvider;
    this.editorProvider = editorProvider;
  }

  /**
   * Each call creates a new VehicleOperation and calls get() on all eleven providers. A provider
   * that hands out fresh instances therefore gives each operation its own dependency, while a
   * scoped provider shares one across operations.
   */
  @Override
  public final Object get() {
    return new VehicleOperation(
        boundedExecutorProvider.get(),
        sessionFactoryProvider.get(),
        sessionProvider.get(),
        bleClientProvider.get(),
        repositoryProvider.get(),
        commandRunnerProvider.get(),
        timeSyncManagerProvider.get(),
        securityControllerProvider.get(),
        messageSenderProvider.get(),
        commandSenderProvider.get(),
        editorProvider.get());
  }

  /**
   * Mirrors get() for callers holding resolved instances. The argument order here must stay
   * identical to the one in get().
   */
  public static VehicleOperation create(
      BoundedExecutor boundedExecutor,
      KaasSessionFactory sessionFactory,
      KaasPreferences session,
      KaasBleClient bleClient,
      VirtualKeyRepository repository,
      CommandRunner commandRunner,
      TimeSyncManager timeSyncManager,
      SecurityController securityController,
      EcuMessageSender messageSender,
      EcuCommandSender commandSender,
      Editor editor) {
    return new VehicleOperation(
        boundedExecutor,
        sessionFactory,
        session,
        bleClient,
        repository,
        commandRunner,
        timeSyncManager,
        securityController,
        messageSender,
        commandSender,
        editor);
  }
}

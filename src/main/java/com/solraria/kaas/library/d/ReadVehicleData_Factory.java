/*
 * Builds ReadVehicleDataUseCase objects from six injected providers. get pulls one value from each
 * provider and passes them to the constructor in a fixed order, while the static create builds the
 * same object from values the caller already holds.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;

import javax.inject.Provider;

/**
 * Dependency-injection provider for ReadVehicleDataUseCase.
 */
public final class ReadVehicleData_Factory implements Provider {
    /**
     * The provider fields are assigned only in the constructor and read only in get.
     */
    private Provider<VehicleDataSource> mouseControllerProvider;
    private Provider<CommandRunner> commandRunnerProvider;
    private Provider<VehicleDataSource> rabbitControllerProvider;
    private Provider<KaasSessionFactory> sessionFactoryProvider;
    private Provider<KaasBleClient> clientProvider;
    private Provider<BoundedExecutor> executorProvider;

    /**
     * The constructor takes the mouse controller provider before the rabbit one. Both have the
     * same type, so a caller passing them the other way round would not get a compile error.
     */
    public ReadVehicleData_Factory(final Provider<BoundedExecutor> executorProvider,
                                   final Provider<KaasSessionFactory> sessionFactoryProvider,
                                   final Provider<KaasBleClient> clientProvider,
                                   final Provider<CommandRunner> commandRunnerProvider,
                                   final Provider<VehicleDataSource> mouseControllerProvider,
                                   final Provider<VehicleDataSource> rabbitControllerProvider) {
        this.executorProvider = executorProvider;
        this.sessionFactoryProvider = sessionFactoryProvider;
        this.clientProvider = clientProvider;
        this.commandRunnerProvider = commandRunnerProvider;
        this.mouseControllerProvider = mouseControllerProvider;
        this.rabbitControllerProvider = rabbitControllerProvider;
    }

    /**
     * Does not touch the providers. It takes ready-made values in the same order as get and builds
     * a new use case on each call.
     */
    public static ReadVehicleDataUseCase create(final BoundedExecutor executor, final KaasSessionFactory sessionFactory, final KaasBleClient client,
                                         final CommandRunner commandRunner, final VehicleDataSource mouseController,
                                         final VehicleDataSource rabbitController) {
        return new ReadVehicleDataUseCase(executor, sessionFactory, client, commandRunner, mouseController, rabbitController);
    }

    /**
     * Every provider is resolved on each call, so each get() returns a new ReadVehicleDataUseCase.
     */
    @Override
    public final Object get() {
        // The providers are resolved one after another in this order. If any of them throws, get
        // fails before the use case is constructed.
        final BoundedExecutor executor = executorProvider.get();
        final KaasSessionFactory sessionFactory = sessionFactoryProvider.get();
        final KaasBleClient client = clientProvider.get();
        final CommandRunner commandRunner = commandRunnerProvider.get();
        final VehicleDataSource mouseController = mouseControllerProvider.get();
        final VehicleDataSource rabbitController = rabbitControllerProvider.get();
        // Argument order must match the ReadVehicleDataUseCase constructor. Both controllers share one
        // type, so swapping them would still compile.
        return new ReadVehicleDataUseCase(executor, sessionFactory, client, commandRunner, mouseController, rabbitController);
    }
}

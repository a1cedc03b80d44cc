package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.SelectedVirtualKeySource;
import com.solraria.kaas.library.internal.vehicledata.VehicleDataController;

import javax.inject.Provider;

/**
 * Dependency-injection provider for ReadVehicleData.
 */
public final class ReadVehicleData_Factory implements Provider {
    private Provider<VehicleDataController> mouseControllerProvider;
    private Provider<SelectedVirtualKeySource> commandRunnerProvider;
    private Provider<VehicleDataController> rabbitControllerProvider;
    private Provider<KaasSessionFactory> sessionFactoryProvider;
    private Provider<KaasBleClient> clientProvider;
    private Provider<BoundedExecutor> executorProvider;

    /**
     * Builds from the given instances directly, without touching the providers.
     */
    public static ReadVehicleData create(final BoundedExecutor executor, final KaasSessionFactory sessionFactory, final KaasBleClient client,
                                         final SelectedVirtualKeySource commandRunner, final VehicleDataController mouseController,
                                         final VehicleDataController rabbitController) {
        return new ReadVehicleData(executor, sessionFactory, client, commandRunner, mouseController, rabbitController);
    }

    /**
     * Every provider is resolved on each call, so each get() returns a new ReadVehicleData.
     */
    @Override
    public final Object get() {
        final BoundedExecutor executor = executorProvider.get();
        final KaasSessionFactory sessionFactory = sessionFactoryProvider.get();
        final KaasBleClient client = clientProvider.get();
        final SelectedVirtualKeySource commandRunner = commandRunnerProvider.get();
        final VehicleDataController mouseController = mouseControllerProvider.get();
        final VehicleDataController rabbitController = rabbitControllerProvider.get();
        // Argument order must match the ReadVehicleData constructor. Both controllers share one
        // type, so swapping them would still compile.
        return new ReadVehicleData(executor, sessionFactory, client, commandRunner, mouseController, rabbitController);
    }
}

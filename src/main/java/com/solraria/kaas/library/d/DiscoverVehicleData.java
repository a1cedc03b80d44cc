/*
 * Discovers the data Items a vehicle offers, after checking that the SDK session is open. It takes
 * the selected virtual key, looks up the BLE connection of the device named in that key, and hands
 * the connection to whichever injected VehicleDataSource matches the key's module type. The two
 * controllers travel as a list into discoverWithMatchingController, which picks one by its
 * concrete class together with the module type. invokeDiscover adapts that method for the flatMap
 * lambda and rethrows checked exceptions unchanged.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.synthesis.UnsupportedVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.RabbitVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DiscoverVehicleData extends UseCase<List<Item>, Object> {
    private final CommandRunner commandRunner;
    private final VehicleDataSource rabbitDataController;
    /**
     * Chosen only when it is an UnsupportedVehicleDataSource and the key's module type is MOUSE.
     */
    private final VehicleDataSource mouseDataController;
    private final KaasBleClient bleClient;
    private final KaasPreferences sessionState;

    @Inject
    public DiscoverVehicleData(final BoundedExecutor executor, final KaasSessionFactory sessionFactory, final KaasPreferences sessionState,
            final KaasBleClient bleClient, final CommandRunner commandRunner,
            @Named("RabbitVehicleDataController") final VehicleDataSource rabbitDataController,
            @Named("MouseVehicleDataController") final VehicleDataSource mouseDataController) {
        super(executor);
        this.sessionState = sessionState;
        this.bleClient = bleClient;
        this.commandRunner = commandRunner;
        this.rabbitDataController = rabbitDataController;
        this.mouseDataController = mouseDataController;
    }

    public static SingleSource invokeDiscover(KaasBleClient client, List list, VirtualKeyPrivate vkp) {
        try {
            return discoverWithMatchingController(client, list, vkp);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final io.reactivex.Single<List<Item>> buildSingle(final Object obj) {
        // Checked when the Single is built, so a session closed after this call but before
        // subscription is not caught here.
        if (!sessionState.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return commandRunner.selectedVirtualKey()
                .flatMap(key -> invokeDiscover(bleClient, Arrays.asList(rabbitDataController, mouseDataController), key));
    }

    @Override
    public final String getName() {
        return "DiscoverVehicleData";
    }

    // Picks the controller that matches the module type of the virtual key's device
    private static SingleSource discoverWithMatchingController(KaasBleClient client, List list, VirtualKeyPrivate vkp) throws Exception {
        // The device and its connection are looked up by Bluetooth name before any controller is
        // matched, so the lookup runs even when no controller fits.
        KaasBleConnection kaasBleConnection = client.getKaasDevice(vkp.getBluetoothName()).getKaasBleConnection();
        // Example: a MOUSE key with the list [rabbit, mouse]. The rabbit controller fails the
        // first test, and the mouse controller matches only if it is an
        // UnsupportedVehicleDataSource. A key of any other module type matches neither branch.
        for (VehicleDataSource controller : (List<VehicleDataSource>) list) {
            if (controller instanceof RabbitVehicleDataSource
                    && vkp.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                return controller.discoverItems(kaasBleConnection);
            }
            if (controller instanceof UnsupportedVehicleDataSource
                    && vkp.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                return controller.discoverItems(kaasBleConnection);
            }
        }
        // Failure to match is reported as an error Single, not a thrown exception, so subscribers
        // receive it through onError.
        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the caught Throwable leaves unchanged and the
        // method never returns normally.
        throw (T) thrown;
    }
}

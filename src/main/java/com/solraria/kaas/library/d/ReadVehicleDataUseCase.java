package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.synthesis.UnsupportedVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.RabbitVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;
import com.solraria.kaas.library.task.connection.ConnectionChecker;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Reads vehicle data through the controller matching the module type of the selected key.
 */
public class ReadVehicleDataUseCase extends UseCase {

  private final KaasBleClient client;
  private final CommandRunner commandRunner;
  private final VehicleDataSource rabbitController;
  private final VehicleDataSource mouseController;

  /**
   * Creates new instance of {@link ReadVehicleDataUseCase}.
   *
   * @param executor         executor service to process action.
   * @param options          session factory, not used here.
   * @param client           KaaS BLE client.
   * @param commandRunner    provides the selected virtual key.
   * @param rabbitController controller used for RABBIT modules.
   * @param mouseController  controller used for MOUSE modules.
   */
  @Inject
  public ReadVehicleDataUseCase(BoundedExecutor executor, KaasSessionFactory options,
      KaasBleClient client, CommandRunner commandRunner,
      @Named("RabbitVehicleDataController") VehicleDataSource rabbitController,
      @Named("MouseVehicleDataController") VehicleDataSource mouseController) {
    super(executor);
    this.client = client;
    this.commandRunner = commandRunner;
    this.rabbitController = rabbitController;
    this.mouseController = mouseController;
  }

  /**
   * Static bridge for the DispatchFunction built in buildSingle. Checked exceptions such as
   * KaaSBleException are rethrown unchanged.
   */
  public static SingleSource singleFor(KaasBleClient client, List list, SynthesisRequest request,
      VirtualKeyPrivate vkey) {
    try {
      return selectSingle(client, list, request, vkey);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final com.solraria.kaas.library.Callable execute(Object param) {
    return super.execute(param);
  }

  @Override
  public final com.solraria.kaas.library.Callable executeStream(Object param) {
    return super.executeStream(param);
  }

  @Override
  public final String getName() {
    return "ReadVehicleData";
  }

  /**
   * Reads vehicle data for the request given in {@link Params} from the connected device.
   *
   * @return single emitting the read result.
   */
  @Override
  public final Single buildSingle(Object param) {
    Params params = (Params) param;
    // The selected key first passes through createSecureDeviceConnection.forClient, so the read
    // runs only after that step emits. An error from that step skips the read.
    return this.commandRunner.selectedVirtualKey().flatMap(ConnectionChecker.checkConnectedFunction(this.client))
        .flatMap(key -> singleFor(this.client,
            Arrays.asList(this.rabbitController, this.mouseController),
            Params.getRequest(params), key));
  }

  /**
   * Picks the controller whose class matches the key's module type. Only RABBIT and MOUSE are
   * handled; anything else gives an error Single.
   */
  private static SingleSource selectSingle(KaasBleClient client,
      List<VehicleDataSource> controllers,
      SynthesisRequest request, VirtualKeyPrivate vkey) throws Exception {
    KaasDevice device = client.getKaasDevice(
        vkey.getBluetoothName());
    // A device the client does not know fails here with KaaSBleException, thrown rather than
    // returned as an error Single.
    if (device == null) {
      throw new KaaSBleException("No active connection or device not scanned");
    }
    final KaasBleConnection connection = device.getKaasBleConnection();
    // The first matching controller wins, in list order: rabbit, then mouse.
    for (VehicleDataSource controller : controllers) {
      if (controller instanceof RabbitVehicleDataSource
          && vkey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
        return controller.synthesize(connection, request);
      } else if (controller instanceof UnsupportedVehicleDataSource
          && vkey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
        return controller.synthesize(connection, request);
      }
    }
    // Reached when no controller in the list matches the key's module type.
    return Single.error(new IllegalArgumentException("Implementation not available"));
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Wraps the single SynthesisRequest for one call. getRequest is static and reads it back.
   */
  public static final class Params {

    private final SynthesisRequest request;

    /**
     * Default private Constructor.
     *
     * @param request value {@link SynthesisRequest}.
     */
    private Params(SynthesisRequest request) {
      this.request = request;
    }

    /**
     * Factory method of value {@link Params}.
     *
     * @param request value {@link SynthesisRequest}.
     * @return transformed {@link Params}.
     */
    public static Params of(SynthesisRequest request) {
      return new Params(request);
    }

    /**
     * Returns request.
     */
    public static SynthesisRequest getRequest(final Params target) {
      return target.request;
    }

    @Override
    public final String toString() {
      return "Params{"
          + "synthesisRequest=" + this.request
          + '}';
    }
  }
}

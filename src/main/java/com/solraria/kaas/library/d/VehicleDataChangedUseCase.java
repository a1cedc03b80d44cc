package com.solraria.kaas.library.d;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.synthesis.UnsupportedVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.RabbitVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

/**
 * Streams vehicle data changes from the controller matching the module type of the selected key.
 */
public class VehicleDataChangedUseCase extends UseCase {

  private final KaasPreferences sessionChecker;
  private final KaasBleClient client;
  private final CommandRunner commandRunner;
  private final VehicleDataSource rabbitController;
  private final VehicleDataSource mouseController;

  /**
   * Creates new instance of {@link VehicleDataChangedUseCase}.
   *
   * @param executor             executor service to process action.
   * @param options              session factory, not used here.
   * @param sessionChecker       session checker.
   * @param client               KaaS BLE client.
   * @param commandRunner        provides the selected virtual key.
   * @param rabbitController     controller used for RABBIT modules.
   * @param mouseController      controller used for MOUSE modules.
   */
  @Inject
  public VehicleDataChangedUseCase(BoundedExecutor executor,KaasSessionFactory options,
      KaasPreferences sessionChecker,
      KaasBleClient client, CommandRunner commandRunner,
      @Named("RabbitVehicleDataController") VehicleDataSource rabbitController,
      @Named("MouseVehicleDataController") VehicleDataSource mouseController) {
    super(executor);
    this.sessionChecker = sessionChecker;
    this.client = client;
    this.commandRunner = commandRunner;
    this.rabbitController = rabbitController;
    this.mouseController = mouseController;
  }

  /**
   * Static bridge for the DispatchFunction built in buildFlowable. Checked exceptions from
   * selectPublisher are rethrown as they are, not wrapped.
   */
  public static Publisher publisherFor(KaasBleClient client, List list, SynthesisChangedRequest request,
      VirtualKeyPrivate key) {
    try {
      return selectPublisher(client, list, request, key);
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
    return "VehicleDataChanged";
  }

  /**
   * Streams vehicle data changes for the request given in {@link Params}.
   *
   * @return flowable of vehicle data changes, or an error when the SDK session is closed.
   */
  @Override
  public final Flowable buildFlowable(Object param) {
    Params params = (Params) param;
    // A false result counts as a closed session. The stream then ends with SessionClosedException
    // before any key lookup.
    if (!this.sessionChecker.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    } else {
      // Both controllers go in a fixed list, rabbit first. The matching one is picked for each key
      // in selectPublisher.
      return this.commandRunner.selectedVirtualKey().toFlowable().flatMap(key -> publisherFor(this.client,
          Arrays.asList(this.rabbitController, this.mouseController),
          Params.getRequest(params), key));
    }
  }

  /**
   * Picks the controller whose class matches the key's shared device module type. Only RABBIT and
   * MOUSE are handled; any other type gives an error Flowable instead of a thrown exception.
   */
  private static Publisher selectPublisher(KaasBleClient client,
      List<VehicleDataSource> controllers,
      SynthesisChangedRequest request, VirtualKeyPrivate key) throws Exception {
    final String deviceId = key.getBluetoothName();
    // The connection is looked up by the key's Bluetooth name and dereferenced at once, so the
    // device must already be known to the client.
    final KaasBleConnection connection = client.getKaasDevice(deviceId).getKaasBleConnection();
    // The first matching controller wins. List order matters only if both controllers could match
    // the same module type.
    for (VehicleDataSource controller : controllers) {
      if (controller instanceof RabbitVehicleDataSource && (key.getSharedDeviceModuleType() == ModuleType.RABBIT)) {
        return controller.subscribeSynthesis(connection, request);
      } else if (controller instanceof UnsupportedVehicleDataSource &&
          key.getSharedDeviceModuleType() == ModuleType.MOUSE) {
        return controller.subscribeSynthesis(connection, request);
      }
    }
    // Reached when no controller matches, for example a RABBIT key with no
    // RabbitVehicleDataSource in the list.
    return Flowable.error(new IllegalArgumentException("Implementation not available"));
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Wraps the single SynthesisChangedRequest for one call. getRequest is static and reads it back.
   */
  public static final class Params {

    private final SynthesisChangedRequest request;

    /**
     * Default private Constructor.
     *
     * @param request value {@link SynthesisChangedRequest}.
     */
    private Params(@NonNull final SynthesisChangedRequest request) {
      this.request = request;
    }

    /**
     * Factory method of value {@link Params}.
     *
     * @param request value {@link SynthesisChangedRequest}.
     * @return value {@link Params}.
     */
    public static Params of(final SynthesisChangedRequest request) {
      return new Params(request);
    }

    /**
     * Returns value request.
     */
    public static SynthesisChangedRequest getRequest(final Params target) {
      return target.request;
    }

    @Override
    public final String toString() {
      return "Params{"
          + "synthesisChangedRequest=" + this.request
          + '}';
    }
  }
}

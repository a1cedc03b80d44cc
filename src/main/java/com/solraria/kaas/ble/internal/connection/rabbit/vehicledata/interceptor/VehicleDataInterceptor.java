package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.interceptor;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Consumer;

/**
 * Utility class to handle the logging of Vehicle Data Service
 */
public final class VehicleDataInterceptor {

    /**
     * Log the error that has occurred, rethrowing any failure unchecked
     *
     * @param type      VDS operation type
     * @param throwable Error occurred
     */
    public static void logErrorSafely(final VehicleDataOperation type, final Throwable throwable) {
        // Any failure inside the write method leaves here unchanged and unwrapped, checked
        // exceptions included.
        try {
            writeErrorLog(type, throwable);
        } catch (Throwable e) {
            // sneakyThrow never returns. The throw keyword only tells the compiler that this
            // branch ends, so no return value or throws clause is needed.
            throw sneakyThrow(e);
        }
    }

    /**
     * Log the protocol data, rethrowing any failure unchecked
     *
     * @param request   true if request, else false
     * @param operation VDS operation type
     * @param data      Data transmitted or received
     */
    public static void logProtocolSafely(final boolean request, final VehicleDataOperation operation, final byte[] data) {
        try {
            writeProtocolLog(request, operation, data);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Log the response of the given operation, rethrowing any failure unchecked
     *
     * @param operation VDS operation type
     * @param response  Response received
     */
    public static void logResponseSafely(final VehicleDataOperation operation, final VehicleDataResponse response) {
        try {
            writeResponseLog(operation, response);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Log the response of the Discover operation, rethrowing any failure unchecked
     *
     * @param response Response for the operation
     */
    public static void logDiscoverSafely(final DiscoverVehicleDataResponse response) {
        try {
            writeDiscoverLog(response);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A null response throws NullPointerException from toString(), and logDiscoverSafely rethrows
     * it.
     */
    private static void writeDiscoverLog(DiscoverVehicleDataResponse response) throws Exception {
        Plop.i("[VDS] Response for DISCOVER: %s", response.toString());
    }

    private static void writeErrorLog(VehicleDataOperation type, Throwable throwable) throws Exception {
        Plop.e(throwable, "[VDS] Error for %s: ", type.name());
    }

    private static void writeProtocolLog(boolean request, VehicleDataOperation operation, byte[] data)
            throws Exception {
        // The two branches differ only in the Request/Response label. Both log at verbose level
        // with the data passed through Utils.byteArrayToHexString.
        if (request) {
            Plop.v("[VDS] Request for %s: %s", operation.name(), Utils.byteArrayToHexString(data));
        } else {
            Plop.v("[VDS] Response for %s: %s", operation.name(), Utils.byteArrayToHexString(data));
        }
    }

    private static void writeResponseLog(VehicleDataOperation operation, VehicleDataResponse response)
            throws Exception {
        Plop.i("[VDS] Response for %s: %s", operation.name(), response.toString());
    }

    /**
     * Implement the logging of DISCOVER for the debug version
     * @return Consumer using Plop to log
     */
    @NonNull
    public static Consumer<DiscoverVehicleDataResponse> logDiscoverForDebug() {
        // Each call returns a new instance.
        return VehicleDataInterceptor::logDiscoverSafely;
    }

    /**
     * Implement the logging of the error for any operation for the debug version
     * @param type Operation name
     * @return Consumer using Plop to log
     */
    @NonNull
    public static Consumer<Throwable> logErrorForDebug(@NonNull VehicleDataOperation type) {
        // OperationConsumer serves both errors and responses. The second argument is all that
        // tells the two uses apart.
        return throwable -> logErrorSafely(type, throwable);
    }

    /**
     * Implement the logging of the protocol for any operation for the debug version
     * @param operation Operation name
     * @param request True if request, else response
     * @return Consumer using Plop to log
     */
    @NonNull
    public static Consumer<byte[]> logProtocolForDebug(@NonNull VehicleDataOperation operation, boolean request) {
        return data -> logProtocolSafely(request, operation, data);
    }

    /**
     * Implement the logging of the response for a given operation for the debug version
     * @param operation Operation name
     * @return Consumer using Plop to log
     */
    @NonNull
    public static Consumer<VehicleDataResponse> logResponseForDebug(@NonNull VehicleDataOperation operation) {
        return response -> logResponseSafely(operation, response);
    }

    /**
     * Rethrow any throwable, checked or not, without wrapping it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler treats this as
        // unchecked. The cast is erased at runtime, so the original throwable is thrown as it is.
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}

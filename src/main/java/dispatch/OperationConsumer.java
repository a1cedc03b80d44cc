package dispatch;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataOperation;
import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Consumer;

/**
 * Debug logging of a vehicle data operation: kind 0 logs its error, any other kind its response.
 */
public final class OperationConsumer implements Consumer<Object> {
    public final VehicleDataOperation operation;
    public final int kind;

    public OperationConsumer(VehicleDataOperation operation, int kind) {
        this.operation = operation;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            Plop.e((Throwable) value, "Vehicle data %s failed", operation);
        } else {
            Plop.d("Vehicle data %s response: %s", operation, value);
        }
    }
}

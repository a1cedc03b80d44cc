/*
 * The request flag picks the word request or response in each line, beside the operation's own
 * text.
 */
package dispatch;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataOperation;
import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Consumer;

/**
 * Debug logging of the raw frames of a vehicle data operation, as hexadecimal.
 */
public final class ProtocolConsumer implements Consumer<byte[]> {
    public final VehicleDataOperation operation;
    public final boolean request;

    public ProtocolConsumer(VehicleDataOperation operation, boolean request) {
        this.operation = operation;
        this.request = request;
    }

    @Override
    public void accept(byte[] frame) {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two uppercase digits with no separator, and %02X prints a negative
        // byte unsigned, so {0x0A, -1} gives "0AFF". An empty frame logs empty text.
        for (byte b : frame) hex.append(String.format("%02X", b));
        Plop.d("Vehicle data %s %s: %s", operation, request ? "request" : "response", hex);
    }
}

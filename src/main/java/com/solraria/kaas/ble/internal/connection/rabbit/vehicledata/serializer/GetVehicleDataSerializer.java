package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/** Writes a GET VEHICLE DATA request as a definite-length CBOR array of the item ids (the timeout stays on the phone side). */
public class GetVehicleDataSerializer extends StdSerializer<GetVehicleDataRequest> {
    @SuppressWarnings("unused")
    public GetVehicleDataSerializer() {
        this(null);
    }

    public GetVehicleDataSerializer(Class<GetVehicleDataRequest> t) {
        super(t);
    }

    @Override
    public void serialize(GetVehicleDataRequest value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartArray(value, value.getItemList().size());
        for (Long itemId : value.getItemList()) {
            gen.writeNumber(itemId);
        }
        gen.writeEndArray();
    }
}

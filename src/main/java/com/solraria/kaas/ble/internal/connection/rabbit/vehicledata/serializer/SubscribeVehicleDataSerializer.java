/*
 * Writes a vehicle-data subscribe request as CBOR. The output is an array holding one single-entry
 * map per subscribed item, keyed by the item id, whose value is a map of only the options that are
 * set. Every container is opened with a declared length, so calculateMapSize must test exactly the
 * same four options that serialize writes, or the declared and written entry counts disagree.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator;

import java.io.IOException;

public class SubscribeVehicleDataSerializer extends StdSerializer<SubscribeVehicleDataRequest> {
    @SuppressWarnings("unused")
    public SubscribeVehicleDataSerializer() {
        this(null);
    }

    public SubscribeVehicleDataSerializer(Class<SubscribeVehicleDataRequest> t) {
        super(t);
    }

    /**
     * Counts the non-null options so the inner map can be opened with a definite length. For
     * example, onChange and period set with both thresholds null gives 2.
     */
    private static int calculateMapSize(@NonNull SubscriptionOptions subscriptionOptions) {
        int size = 0;
        if (subscriptionOptions.getOnChange() != null) {
            size++;
        }
        if (subscriptionOptions.getHighThreshold() != null) {
            size++;
        }
        if (subscriptionOptions.getLowThreshold() != null) {
            size++;
        }
        if (subscriptionOptions.getPeriod() != null) {
            size++;
        }
        return size;
    }

    @Override
    public void serialize(SubscribeVehicleDataRequest value, JsonGenerator gen, SerializerProvider provider)
            throws IOException {
        // The array length is declared up front from the number of subscribed items; an empty set
        // yields an empty array.
        int subscriptionCount = value.getItemSubscriptions().size();
        gen.writeStartArray(subscriptionCount);
        for (int i = 0; i < subscriptionCount; i++) {
            // Reads the key at position i, then looks up its options by that key. The options must
            // be non-null, since calculateMapSize and the checks below dereference them.
            Integer itemId = value.getItemSubscriptions().keyAt(i);
            SubscriptionOptions subscriptionOptions = value.getItemSubscriptions().get(itemId);
            ((CBORGenerator) gen).writeStartObject(1);
            gen.writeFieldId(itemId);
            int subscriptionMapSize = calculateMapSize(subscriptionOptions);
            ((CBORGenerator) gen).writeStartObject(subscriptionMapSize);
            // Keys are single letters in the fixed order c, h, l, p. With onChange true and period
            // 1000, the item writes {itemId: {"c": true, "p": 1000}}.
            if (subscriptionOptions.getOnChange() != null) {
                gen.writeBooleanField("c", subscriptionOptions.getOnChange());
            }
            if (subscriptionOptions.getHighThreshold() != null) {
                gen.writeNumberField("h", subscriptionOptions.getHighThreshold());
            }
            if (subscriptionOptions.getLowThreshold() != null) {
                gen.writeNumberField("l", subscriptionOptions.getLowThreshold());
            }
            if (subscriptionOptions.getPeriod() != null) {
                gen.writeNumberField("p", subscriptionOptions.getPeriod());
            }
            // Closes the options map first, then the single-entry item map.
            gen.writeEndObject();
            gen.writeEndObject();
        }
        gen.writeEndArray();
    }
}

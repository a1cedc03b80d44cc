/*
 * Normalises vehicle JSON for Gson: an array of vehicles and a lone vehicle object both come out
 * as a List<RestVehicle>. Element conversion is handed back to the context for RestVehicle.class,
 * so this adapter only decides the shape.
 */
package com.callebex.sdk.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.callebex.sdk.api.dto.rest.RestVehicle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RestVehicleSerializer implements JsonDeserializer<List<RestVehicle>> {

    @Override
    public List<RestVehicle> deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        List<RestVehicle> restVehicles = new ArrayList<>();
        // For example, [{...},{...}] yields two entries, while [] yields an empty list rather than
        // null.
        if (json.isJsonArray()) {
            for (JsonElement jsonElement: json.getAsJsonArray()) {
                RestVehicle restVehicle = context.deserialize(jsonElement, RestVehicle.class);
                restVehicles.add(restVehicle);
            }
        } else if (json.isJsonObject()) {
            RestVehicle restVehicle = context.deserialize(json, RestVehicle.class);
            restVehicles.add(restVehicle);
        } else {
            // Primitives and other non-array, non-object elements are rejected with an unchecked
            // exception that names the element's class.
            throw new RuntimeException("Unexpected JSON type: " + json.getClass());
        }

        return restVehicles;
    }
}

/*
 * Lets Gson read a List<RestKey> whether the JSON holds an array of keys or one bare key object,
 * so callers always get a list. Each element is converted through the context, using whatever
 * adapter Gson has for RestKey itself.
 */
package com.callebex.sdk.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.callebex.sdk.api.dto.rest.RestKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RestKeySerializer implements JsonDeserializer<List<RestKey>> {

    @Override
    public List<RestKey> deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        List<RestKey> restKeys = new ArrayList<>();
        // An empty array gives an empty list, and a single object gives a one-element list.
        if (json.isJsonArray()) {
            for (JsonElement jsonElement: json.getAsJsonArray()) {
                RestKey restKey= context.deserialize(jsonElement, RestKey.class);
                restKeys.add(restKey);
            }
        } else if (json.isJsonObject()) {
            RestKey restKey= context.deserialize(json, RestKey.class);
            restKeys.add(restKey);
        } else {
            // Any element that is neither an array nor an object ends here. The message shows the
            // JsonElement subclass, for example JsonPrimitive, not the JSON text.
            throw new RuntimeException("Unexpected JSON type: " + json.getClass());
        }

        return restKeys;
    }
}

/*
 * Gson adapter that turns Joda DateTime values into JSON strings and back. serialize writes the
 * value's toString text and deserialize parses that text again, so the two round-trip through ISO
 * 8601.
 */
package com.callebex.sdk.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeSerializer implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The DateTime constructor parses ISO 8601 text, and a string it cannot parse throws
        // IllegalArgumentException rather than JsonParseException.
        return new DateTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(final DateTime src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

}

/*
 * Supplies a Gson set up for Joda DateTime values and a fromJson wrapper over the instance's own
 * Gson. DateTime values are written as their ISO-8601 toString text and read back with
 * DateTime.parse. fromJson turns null input or a logged JSON syntax error into a null result.
 */
package com.briraren.app.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class Json {

	public final Gson gson = createGson();

	public static Gson createGson() {
		// serializeSpecialFloatingPointValues lets NaN and infinite numbers be written rather than
		// rejected; DateTime gets two adapters, one for each direction.
		return new GsonBuilder()
				.serializeSpecialFloatingPointValues()
				.registerTypeAdapter(DateTime.class, new DateDeserializer())
				.registerTypeAdapter(DateTime.class, new DateSerializer())
				.create();
	}

	/**
	 * Convert to an object; returns null on null input or malformed JSON
	 */
	public <T> T fromJson(String json, Class<T> cls) {
		if (json == null) return null;
		try {
			return gson.fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			VLog.Companion.e(e, null);
			return null;
		}
	}

	private static class DateDeserializer implements JsonDeserializer<DateTime> {
		@Override
		public DateTime deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
			return DateTime.parse(json.getAsString());
		}
	}

	private static class DateSerializer implements JsonSerializer<DateTime> {
		@Override
		public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(src.toString());
		}
	}

}

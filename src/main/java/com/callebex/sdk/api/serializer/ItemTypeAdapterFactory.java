/*
 * Wraps every other Gson adapter. When reading, it parses the value into a tree and, if that tree
 * is an object whose only member is a "data" object, it passes that inner object on. Wrapped and
 * unwrapped answers therefore read alike, and writing is left unchanged.
 */
package com.callebex.sdk.api.serializer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads an object wrapped in a "data" member as the object itself; everything else passes through. */
public class ItemTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the delegate never wraps itself a second time.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(final JsonWriter out, final T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(final JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element.isJsonObject()) {
                    final JsonObject object = element.getAsJsonObject();
                    // Example: {"data":{"key":{}}} reads as {"key":{}}, while {"data":{},"x":1}
                    // and {"data":[1]} are read as they stand.
                    if (object.size() == 1 && object.has("data") && object.get("data").isJsonObject()) {
                        element = object.get("data");
                    }
                }
                return delegate.fromJsonTree(element);
            }
        };
    }
}

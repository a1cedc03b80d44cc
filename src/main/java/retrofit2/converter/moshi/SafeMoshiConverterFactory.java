/*
 * Builds Retrofit converters that turn request objects into bodies and response bodies into
 * objects through Moshi adapters. Each factory holds a Moshi instance and three flags; the flag
 * methods never change a factory but return a copy with one flag set, so settings are chained
 * before the factory is handed to Retrofit. For each converter request the factory picks the JSON
 * qualifier annotations, asks Moshi for an adapter of that type and qualifier set, wraps it per
 * flag, and passes it to a request or response converter class.
 */
package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SafeMoshiConverterFactory extends Converter.Factory {
    private final Moshi moshi;
    private final boolean lenient;
    private final boolean failOnUnknown;
    private final boolean serializeNulls;

    public static SafeMoshiConverterFactory create() {
        // Uses a Moshi built with no custom adapters, so only Moshi's built-in handling applies.
        Moshi.Builder builder = new Moshi.Builder();
        return create(builder.build());
    }

    public static SafeMoshiConverterFactory create(Moshi moshi) {
        if (moshi == null) throw new NullPointerException("moshi == null");
        // All three flags start false; asLenient, failOnUnknown and withNullSerialization turn
        // them on.
        return new SafeMoshiConverterFactory(moshi, false, false, false);
    }

    private SafeMoshiConverterFactory(Moshi moshi, boolean lenient, boolean failOnUnknown,
                                      boolean serializeNulls) {
        this.moshi = moshi;
        this.lenient = lenient;
        this.failOnUnknown = failOnUnknown;
        this.serializeNulls = serializeNulls;
    }

    public SafeMoshiConverterFactory asLenient() {
        // Returns a new factory and leaves this one unchanged; the other flags are copied, so
        // calls can be chained in any order.
        return new SafeMoshiConverterFactory(moshi, true, failOnUnknown, serializeNulls);
    }

    public SafeMoshiConverterFactory failOnUnknown() {
        return new SafeMoshiConverterFactory(moshi, lenient, true, serializeNulls);
    }

    public SafeMoshiConverterFactory withNullSerialization() {
        return new SafeMoshiConverterFactory(moshi, lenient, failOnUnknown, true);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations are searched for qualifiers; methodAnnotations is not read.
        Set<? extends Annotation> jsonAnnotations = jsonAnnotations(parameterAnnotations);
        // The null third argument means the adapter is not looked up for a named field.
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonAnnotations, null);
        // Each enabled flag wraps the previous adapter, so with all three set the result is
        // serializeNulls over failOnUnknown over lenient.
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new MoshiRequestBodyConverter<>(adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Here the method's annotations are the qualifier source, as responses have no parameter
        // annotations.
        Set<? extends Annotation> jsonAnnotations = jsonAnnotations(annotations);
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonAnnotations, null);
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        // Response decoding goes through SafeMoshiResponseBodyConverter, while request encoding
        // above uses MoshiRequestBodyConverter.
        return new SafeMoshiResponseBodyConverter<>(adapter);
    }

    private static Set<? extends Annotation> jsonAnnotations(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                // The set is allocated only on the first match, so the common no-qualifier case
                // allocates nothing and returns the shared empty set.
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        // LinkedHashSet keeps the original annotation order and drops duplicates; the returned set
        // is read-only either way.
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.emptySet();
    }
}

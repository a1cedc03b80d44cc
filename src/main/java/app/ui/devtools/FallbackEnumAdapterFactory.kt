/*
 * Supplies Moshi with a null-safe adapter for any enum that declares a field carrying
 * FallbackEnum, passing that field's name to FallbackEnumJsonAdapter. Every other request gets
 * null, so Moshi goes on to the next factory.
 */
package app.ui.devtools

import com.briraren.app.core.util.FallbackEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Creates Moshi adapters for enums that have a constant annotated with [FallbackEnum]
 */
class FallbackEnumAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: Set<Annotation?>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Requests that carry any annotation are declined, so only unqualified enum types are
        // handled here.
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        return if (rawType.isEnum) {
            val fallback = rawType.declaredFields.find {
                it.getAnnotation(FallbackEnum::class.java) != null
            } ?: return null
            fallback.name.let { fallbackName ->
                @Suppress("UNCHECKED_CAST")
                FallbackEnum.FallbackEnumJsonAdapter(rawType as Class<Enum<*>>, fallbackName).nullSafe()
            }
        } else {
            null
        }
    }
}

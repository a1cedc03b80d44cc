/*
 * Supplies a Moshi adapter factory for classes marked NestedSealed. Such a class is serialized
 * with the adapter of its direct superclass or first direct interface whose JsonClass generator
 * starts with "sealed:". Every other case returns null, so Moshi tries its next factory.
 */
package dev.zacsweers.moshix.sealed.annotations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

/**
 * Marks a type that is serialized with the adapter of its nearest supertype whose [JsonClass]
 * generator starts with `sealed:`.
 */
@Target(CLASS)
@Retention(RUNTIME)
annotation class NestedSealed {

  class Factory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi):
        JsonAdapter<*>? {
      // A request that carries qualifier annotations asks for a specially qualified adapter, so
      // this factory declines it.
      if (annotations.isNotEmpty()) {
        return null
      }

      val rawType = Types.getRawType(type)
      val hasNestedSealed = rawType.getAnnotation(NestedSealed::class.java) != null

      return if (hasNestedSealed) {
        // Only direct supertypes are checked: the superclass first, then the interfaces in
        // declared order. An interface has a null superclass, which filterNotNull drops. Example:
        // class A : Base, where Base has generator "sealed:type", gets Base's adapter.
        val baseJsonClass = ((sequenceOf(
            rawType.superclass) + rawType.interfaces).filterNotNull().firstOrNull {
          it.getAnnotation(JsonClass::class.java)?.generator?.startsWith("sealed:") == true
        })

        if (baseJsonClass != null) {
          moshi.adapter(baseJsonClass)
        } else {
          null
        }
      } else {
        null
      }
    }
  }
}

package com.slack.moshi.interop.gson

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * [ClassChecker] for enums.
 *
 * The first enum constant annotated with [SerializedName] or [Json] decides between
 * [Serializer.GSON] and [Serializer.MOSHI]; without such a constant, Moshi is chosen.
 */
public class EnumClassChecker : ClassChecker {

  /** Receives a message describing each decision, when set. */
  public val a: ((String) -> Unit)? = null

  override fun a(rawType: Class<*>): Serializer? {
    // Non-enums return null, so another checker decides.
    if (!rawType.isEnum) return null

    @Suppress("UNCHECKED_CAST")
    val entries = rawType.enumConstants as Array<Enum<*>>

    // Constants are checked in declaration order, and the first annotated one decides.
    for (entry in entries) {
      val field =
        try {
          rawType.getField(entry.name)
        } catch (e: NoSuchFieldException) {
          // A constant without a matching public field leaves the choice undecided.
          return null
        }

      when {
        // On the same constant, SerializedName is checked before Json, so GSON wins.
        field.isAnnotationPresent(SerializedName::class.java) -> {
          a?.invoke(
            "\uD83E\uDDE0 Picking GSON for enum $rawType based on " +
              "@SerializedName-annotated member $field."
          )
          return Serializer.GSON
        }
        field.isAnnotationPresent(Json::class.java) -> {
          a?.invoke(
            "\uD83E\uDDE0 Picking Moshi for enum $rawType based on " +
              "@Json-annotated member $field."
          )
          return Serializer.MOSHI
        }
      }
    }

    a?.invoke("\uD83E\uDDE0 Defaulting to ${Serializer.MOSHI} for enum $rawType.")
    return Serializer.MOSHI
  }

  override fun toString(): String {
    return "EnumClassChecker(defaultSerializer=${Serializer.MOSHI})"
  }
}

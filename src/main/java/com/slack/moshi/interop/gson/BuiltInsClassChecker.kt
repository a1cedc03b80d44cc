/*
 * Picks Moshi for String and for the eight primitives, both boxed and unboxed. Every other type
 * returns null and stays undecided, leaving the choice to another ClassChecker or the fallback.
 */
package com.slack.moshi.interop.gson

public object BuiltInsClassChecker : ClassChecker {
  /** The JSON built-ins: String and the primitives with their boxes. */
  private val a: Set<Class<*>> = setOf(
    String::class.java,
    java.lang.Boolean::class.java, java.lang.Byte::class.java, java.lang.Character::class.java,
    java.lang.Double::class.java, java.lang.Float::class.java, java.lang.Integer::class.java,
    java.lang.Long::class.java, java.lang.Short::class.java,
    Boolean::class.javaPrimitiveType!!, Byte::class.javaPrimitiveType!!, Char::class.javaPrimitiveType!!,
    Double::class.javaPrimitiveType!!, Float::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
    Long::class.javaPrimitiveType!!, Short::class.javaPrimitiveType!!,
  )

  override fun a(rawType: Class<*>): Serializer? {
    return when {
      // The lookup is by exact Class, so both int and Integer match, but arrays of them do not.
      a.contains(rawType) -> Serializer.MOSHI
      else -> null
    }
  }

  override fun toString(): String {
    return "BuiltInsClassChecker"
  }
}

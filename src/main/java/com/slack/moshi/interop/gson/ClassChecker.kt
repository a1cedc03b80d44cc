package com.slack.moshi.interop.gson

/**
 * Strategy for choosing which system to use for serialization of a given class.
 */
public interface ClassChecker {

  /**
   * Returns a [Serializer] for the given [rawType] or null if it wasn't able to decide.
   */
  public fun a(rawType: Class<*>): Serializer?
}

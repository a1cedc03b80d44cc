package com.slack.moshi.interop.gson

public object BuiltInsClassChecker : ClassChecker {
  override fun a(rawType: Class<*>): Serializer? {
    return when {
      // Only types found in a get MOSHI. Everything else returns null, meaning undecided.
      a.contains(rawType) -> Serializer.MOSHI
      else -> null
    }
  }

  override fun toString(): String {
    return "BuiltInsClassChecker"
  }
}

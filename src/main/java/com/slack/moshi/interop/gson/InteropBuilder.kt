package com.slack.moshi.interop.gson

import com.google.gson.Gson
import com.squareup.moshi.Moshi

/**
 * a starts empty, and b is always GSON because it is a val.
 */
public class InteropBuilder constructor(
  moshi: Moshi,
  gson: Gson
) {
  /** Registered strategies for choosing a serialization system. */
  public val a: ArrayList<ClassChecker> = ArrayList()

  /** Fallback [Serializer] when no strategy decides. */
  public val b: Serializer = Serializer.GSON
}

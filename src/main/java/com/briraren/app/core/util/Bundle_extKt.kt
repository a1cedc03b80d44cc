@file:JvmName("Bundle_extKt")

package com.briraren.app.core.util

import android.os.Bundle
import java.io.Serializable

/**
 * Returns the string stored under [key] in [bundle], or [defValue] when the
 * bundle is null or holds no such string.
 */
fun getStringOrDefault(key: String, defValue: String, bundle: Bundle?): String {
    // A key stored with a null value also yields defValue.
    return bundle?.getString(key, null) ?: defValue
}

/**
 * Returns the serializable stored under [key], or null when the bundle is
 * null or holds none.
 */
@JvmName("getSerializableOrNullAny")
fun Bundle?.getSerializableOrNull(key: String?): Serializable? {
    return this?.getSerializable(key)
}

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Bundle?.getSerializableOrNull(key: String?): T? = getSerializableOrNull(key) as T?

/**
 * Returns the boolean stored under [key], or [defaultValue] when the bundle
 * is null or holds none.
 */
fun Bundle?.getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean {
    // The default covers both a null bundle and a missing key.
    return this?.getBoolean(key, defaultValue) ?: defaultValue
}

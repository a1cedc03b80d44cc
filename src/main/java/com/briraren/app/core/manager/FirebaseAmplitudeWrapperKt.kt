/*
 * Converts a nullable Bundle to a map, dropping keys whose values are null.
 */
package com.briraren.app.core.manager

import android.os.Bundle

fun Bundle?.bundleToMap(): Map<String, Any?>? {
    return this?.keySet()
        ?.mapNotNull { key -> this?.get(key)?.let { value -> key.to(value) } }
        ?.toMap()
}

/*
 * Key providers; fromName matches the exact, case-sensitive constant name or returns null.
 */
package com.briraren.app.core.model

enum class KeyProvider {
    fake, ota, accm, dunasys, invers;

    companion object {
        fun fromName(value: String) = values().firstOrNull { it.name == value }
    }
}

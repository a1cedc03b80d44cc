/*
 * Pairs a key string with its provider name as plain strings.
 */
package com.briraren.app.core.manager.car

data class KeyElement(
    val key: String,
    val provider: String,
)

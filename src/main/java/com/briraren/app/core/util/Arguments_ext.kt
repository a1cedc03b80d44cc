/*
 * Null-tolerant readers for Bundle arguments and dp-to-pixel conversions; the many aliases all end
 * in getSerializableValue or getBooleanArg.
 */
package com.briraren.app.core.util

import android.content.Context
import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * From API 33 the class-taking getSerializable is used, before it the untyped one; a null bundle
 * gives null.
 */
@Suppress("DEPRECATION")
@JvmName("getSerializableAny")
fun Bundle?.getSerializableValue(key: String): Serializable? =
    if (this == null) null
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(key, Serializable::class.java)
    else getSerializable(key)

/**
 * The cast is unchecked, so a value of the wrong type fails only where the caller uses it as T.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Bundle?.getSerializableValue(key: String): T? = getSerializableValue(key) as T?

@JvmName("getSerializableValueOf")
fun <T : Serializable> getSerializableValue(bundle: Bundle?, key: String): T? = bundle.getSerializableValue<T>(key)

fun <T : Serializable> Bundle?.getArgument(key: String): T? = getSerializableValue<T>(key)

/**
 * A null bundle or an absent key both give defaultValue.
 */
fun Bundle?.getBooleanArg(key: String, defaultValue: Boolean): Boolean = this?.getBoolean(key, defaultValue) ?: defaultValue
fun Bundle?.getBooleanArgument(key: String, defaultValue: Boolean): Boolean = getBooleanArg(key, defaultValue)
fun Bundle?.getBooleanValue(key: String, defaultValue: Boolean): Boolean = getBooleanArg(key, defaultValue)
fun Bundle?.readBoolean(key: String, defaultValue: Boolean): Boolean = getBooleanArg(key, defaultValue)

/**
 * Keeps the fraction and uses this context's density; Int.dpToPx below truncates, e.g. 3 dp at
 * density 2.625 gives 7.
 */
fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

/** Pixels for this many dp, on the system's screen density. */
fun Int.dpToPx(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
fun <T : java.io.Serializable> bundleValue(bundle: android.os.Bundle?, key: String): T? = bundle.getSerializableValue<T>(key)

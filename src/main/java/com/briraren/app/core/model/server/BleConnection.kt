/*
 * Parcelable record pairing a DateTime capture time with a Boolean value.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

@Parcelize
data class BleConnection(
    val captured_at: DateTime,
    val value: Boolean
): Parcelable

/*
 * Parcelable wrapper carrying a single udid string.
 */
package com.briraren.app.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UDIDRequest(val udid: String): Parcelable

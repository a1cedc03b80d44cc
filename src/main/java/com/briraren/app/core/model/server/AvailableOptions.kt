/*
 * Parcelable wrapper holding a list of Option items for passing between Android components.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableOptions(
    val items: List<Option>
) : Parcelable

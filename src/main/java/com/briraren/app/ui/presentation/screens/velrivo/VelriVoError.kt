/*
 * Wraps the exception of a failed charging point list or detail load; both kinds share one generic
 * error message shown to the user.
 */
package com.briraren.app.ui.presentation.screens.velrivo

import androidx.annotation.StringRes
import com.virtuo.customer.R

sealed class VelriVoError {
    abstract val throwable: Throwable

    /** Message shown to the user for this failure. */
    @get:StringRes
    val errorMessage: Int
        get() = R.string.unexpected_error

    data class PlaceList(override val throwable: Exception) : VelriVoError()
    data class PlaceDetail(override val throwable: Exception) : VelriVoError()
}

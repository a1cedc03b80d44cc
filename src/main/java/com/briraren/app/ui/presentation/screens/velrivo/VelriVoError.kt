package com.briraren.app.ui.presentation.screens.velrivo

/**
 * The subtype tells which load failed: the charger list or station details.
 */
sealed class VelriVoError {
    abstract val throwable: Throwable

    data class PlaceList(override val throwable: Exception) : VelriVoError()
    data class PlaceDetail(override val throwable: Exception) : VelriVoError()
}

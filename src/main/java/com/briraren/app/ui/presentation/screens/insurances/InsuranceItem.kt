package com.briraren.app.ui.presentation.screens.insurances

import com.briraren.app.core.model.server.Option

/**
 * Data model that represents an [Option] insurance item for display in a [RecyclerView]
 */
data class InsuranceItem(
    val insurance: Option,
    val insurancePricePerDay: String,
    val belvoTor: Option?,
    val belvoTorPricePerDay: String?,
    val isSelected: Boolean,
    val isBelvoTorSelected: Boolean,
)

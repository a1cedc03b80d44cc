/*
 * Mileage gauge data: start mileage, a current mileage that may be null, and package mileage.
 */
package com.briraren.app.ui.view

import com.briraren.app.core.model.server.Init

data class GaugeMileage(
    val country: Init.Country,
    val mileageStart: Long,
    val mileageCurrent: Long?,
    val mileagePackage: Int
)

/*
 * Data class pairing a nullable face URL with an integer placeholder resource id.
 */
package com.briraren.app.core.model.server

data class VehicleFacePicture(
    private var faceUrl: String?,
    private var placeholderDrawableRes: Int
)

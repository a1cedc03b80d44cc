/*
 * Holds a nullable file name string, with value equality.
 */
package com.briraren.app.core.bus.event

data class UpdateAccidentPhotoEvent(
    val fileName: String?
)

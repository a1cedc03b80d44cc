/*
 * Describes one picture to upload. filePath joins sha1 with the context's class name, for example
 * abc_RentalSelfie.
 */
package com.briraren.app.core.manager

import java.io.File

data class PictureToUpload(val sha1: String, override val pictureId: String, override val file: File, val pictureContext: PictureContext): BasePictureToUpload() {
    override val filePath: String
        get() = "${sha1}_${pictureContext.javaClass.simpleName}"
}
